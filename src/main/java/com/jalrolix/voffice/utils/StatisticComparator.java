/*
 * Orders user profiles with the newest timestamp first and, for equal timestamps, the larger count
 * first. It returns 0 only when both values match; e.g. timestamps 5 and 3 give -1, so 5 sorts
 * ahead.
 */
package com.jalrolix.voffice.utils;

import com.app.core.model.UserProfile;

import java.util.Comparator;

final class StatisticComparator implements Comparator<UserProfile>{

    @Override
    public int compare(UserProfile userProfile1, UserProfile userProfile2) {
        if(userProfile1.getTimestamp() > userProfile2.getTimestamp()) {
            return -1;
        }
        if(userProfile1.getTimestamp() < userProfile2.getTimestamp()) {
            return 1;
        }
        if(userProfile1.getCount() > userProfile2.getCount()) {
            return -1;
        }
        if(userProfile1.getCount() < userProfile2.getCount()) {
            return 1;
        }
        return 0;
    }

}
