/*
 * Serializable holder for a list of WorkItemData with a search keyword and two paging flags. A new
 * instance has an empty keyword, hasMore true and finished false. items stays null until setItems
 * is called.
 */
package com.jalrolix.voffice.workpersonal;

import java.io.Serializable;
import java.util.List;

public class UserSelectionModel implements Serializable {
    private List<WorkItemData> items;
    private String keyword = "";
    private boolean hasMore = true;
    private boolean finished = false;

    public List<WorkItemData> getItems() {
        return items;
    }

    public String getKeyword() {
        return keyword;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public void setFinished(boolean finish) {
        finished = finish;
    }

    public void setItems(List<WorkItemData> items) {
        this.items = items;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setHasMore(boolean more) {
        hasMore = more;
    }
}
