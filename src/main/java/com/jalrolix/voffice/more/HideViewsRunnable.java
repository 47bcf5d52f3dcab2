/*
 * For a ChartImageLoadListener's holder, hides the reload layout, progress wheel and no-data text
 * and resets image zoom to 1.
 */
package com.jalrolix.voffice.more;

import android.view.View;

// Referenced classes of package com.jalrolix.voffice.more:
//            ChartImageLoadListener

class HideViewsRunnable
    implements Runnable
{

    final ChartImageLoadListener listener;

    HideViewsRunnable(ChartImageLoadListener chartimageloadlistener)
    {
        listener = chartimageloadlistener;
    }

    @Override
    public void run()
    {
        // Touches views, so it must run on the UI thread.
        listener.holder.reloadLayout.setVisibility(View.GONE);
        listener.holder.progressWheel.setVisibility(View.GONE);
        listener.holder.noDataText.setVisibility(View.GONE);
        listener.holder.imageView.setZoom(1.0F);
    }
}
