package app.elements;

import com.belrotor.postermaker.PosterMakerAds.manage.AdManager;

class FirstAdListener implements AdManager.AdDismissListener {
    final DownloadClickListener clickListener;

    FirstAdListener(DownloadClickListener downloadClickListener) {
        this.clickListener = downloadClickListener;
    }

    @Override
    public void onAdCompleted(boolean completed) {
        if (!completed) return;
        this.clickListener.adapter.onPosterClicked(this.clickListener.position);
    }
}
