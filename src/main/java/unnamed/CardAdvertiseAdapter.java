/*
 * Feeds a ViewPager with one card per advertisement, copying the given list so that later changes
 * to the caller's list do not reach the pager. Each card inflates card_pager_adv, shows a spinner
 * and starts a load of the compressed image, and CardImageLoadListener hides the spinner
 * afterwards. Tapping the card or its install button opens the ad's URL through AppUtils. The root
 * view returned by instantiateItem is also the page key, which destroyItem removes and
 * isViewFromObject compares against.
 */
package unnamed;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.talsavia.kidstrivia.R;

import java.util.ArrayList;

public final class CardAdvertiseAdapter extends PagerAdapter {

    /**
     * This is a private copy of the constructor's list; pager positions index into it.
     */
    private ArrayList<Advertisement> advs = new ArrayList<>();
    private Activity activity;
    private AdImageLoader imageLoader;

    public CardAdvertiseAdapter(Activity activity, ArrayList<Advertisement> advLists, AdImageLoader imageLoader) {
        this.advs.addAll(advLists);
        this.imageLoader = imageLoader;
        this.activity=activity;
        Log.i("CardAdvertiseAdapter", "advLists Size :" + advLists.size());
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return advs.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        final Object object = advs.get(position);
        // A null entry gets no page; the method returns null for it.
        if (object != null) {

            View rootView = LayoutInflater.from(container.getContext()).inflate(R.layout.card_pager_adv, container, false);
            final Advertisement adv = advs.get(position);

            final ImageView bannerImage = (ImageView) rootView.findViewById(R.id.imageView);
            final ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);

            String imgUrl = adv.getCompressedImg();
            // Empty URLs are turned into null, so the loader sees a single form of no image.
            if (imgUrl == null || imgUrl.length() <= 0) imgUrl = null;

            // The spinner is shown before the load starts; CardImageLoadListener hides it on
            // success or on failure.
            progressBar.setVisibility(View.VISIBLE);
            imageLoader.load(bannerImage, imgUrl, new CardImageLoadListener(this, progressBar));

            container.addView(rootView);

            rootView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // A card tap opens the URL only when the entry exists and its URL has more
                    // than one character; for example, a URL of "x" is ignored.
                    if (advs != null && advs.size() != 0) {
                        if (advs.get(position) == null) return;
                        if (advs.get(position).getUrl() != null && advs.get(position).getUrl().length() > 1) {
                            AppUtils.openUrl(activity,advs.get(position).getUrl());
                        }
                    }
                }
            });

            Button btnInstall=(Button)rootView.findViewById(R.id.btnInstall);
            btnInstall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The install button passes the URL straight through, without the null and
                    // length checks that the card tap makes.
                    AppUtils.openUrl(activity,advs.get(position).getUrl());
                }
            });



            return rootView;
        }

        return null;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their own root view, which is the object that instantiateItem
        // returns.
        return view == object;
    }

}
