package com.jalrolix.voffice.more;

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
        // 8 is View.GONE.
        listener.holder.reloadLayout.setVisibility(8);
        listener.holder.progressWheel.setVisibility(8);
        listener.holder.noDataText.setVisibility(8);
        // Hides the loading, reload and no-data views once the chart image is ready.
        listener.holder.imageView.setZoom(1.0F);
    }
}
