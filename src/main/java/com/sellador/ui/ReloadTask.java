/*
 * Runnable that tells the sign tab's indicator its data changed so it refreshes.
 */
package com.sellador.ui;

class ReloadTask implements Runnable {
    final SignTabFragment tabFragment;

    ReloadTask(SignTabFragment parFlowTab) {
        tabFragment = parFlowTab;
    }

    @Override
    public void run() {
        tabFragment.indicatorTab.notifyDataSetChanged();
    }
}
