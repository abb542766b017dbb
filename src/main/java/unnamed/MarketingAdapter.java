/*
 * Binds advertisement entries to RecyclerView cards that show a name, a description, an app logo
 * and a banner. For each image it shows a spinner and then does one of two things. With no URL it
 * sets the app_img_loader placeholder at once. Otherwise it calls AdImageLoader.loadBitmap with
 * one listener that hides the spinner and another that puts the bitmap into the view. Banner and
 * install taps go to ImageClickListener and InstallClickListener, which read the package-visible
 * items and activity fields directly.
 */
package unnamed;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talsavia.kidstrivia.R;

import java.util.ArrayList;

public final class MarketingAdapter extends RecyclerView.Adapter {


    /**
     * The constructor replaces this with the caller's list itself, not a copy, so the click
     * listeners see the caller's later changes.
     */
    ArrayList<Advertisement> items = new ArrayList<>();
    Activity activity;
    private AdImageLoader imageLoader;
    public MarketingAdapter(Activity activity, AdImageLoader imageLoader, ArrayList<Advertisement> adv) {
        this.activity=activity;
        this.imageLoader=imageLoader;
        this.items =adv;
        // A null list throws NullPointerException here.
        Log.i("MarketingAdapterAuto","App List Size :"+this.items.size());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates MarketingViewHolder.
        MarketingViewHolder marketingHolder = (MarketingViewHolder) holder;
        Advertisement app = items.get(position);

        marketingHolder.nameText.setText(app.getName());
        marketingHolder.descText.setText(app.getAppDescription());

        // The spinner is shown first. A null or empty logo URL hides it again and sets the
        // placeholder without starting a load.
        marketingHolder.progressBar.setVisibility(View.VISIBLE);
        if(app.getAppLogoThumbnailImg()==null || app.getAppLogoThumbnailImg().length()==0){
            marketingHolder.progressBar.setVisibility(View.GONE);
            marketingHolder.appImage.setImageResource(R.drawable.app_img_loader);
        } else
            imageLoader.loadBitmap(app.getAppLogoThumbnailImg(), new AppImageLoadListener(this,marketingHolder), new AppImageReadyListener(this, marketingHolder));

        // The banner follows the same pattern with its own spinner, progressBar2, so the two
        // images finish independently.
        marketingHolder.progressBar2.setVisibility(View.VISIBLE);
        if(app.getCompressedImg()==null || app.getCompressedImg().length()==0){
            marketingHolder.progressBar2.setVisibility(View.GONE);

            marketingHolder.bannerImage.setImageResource(R.drawable.app_img_loader);
        }
        else
            imageLoader.loadBitmap(app.getCompressedImg(), new BannerLoadListener(this,marketingHolder), new BannerReadyListener(this, marketingHolder));

        // New listeners are made on every bind with the current position, so a recycled holder
        // clicks through to the item it last showed.
        marketingHolder.installButton.setOnClickListener(new InstallClickListener(this, position, marketingHolder));

        marketingHolder.bannerImage.setOnClickListener(new ImageClickListener(this,position,marketingHolder));
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_marketing_card, parent, false);
        return new MarketingViewHolder(rootView);
    }

    /**
     * Holds the card's views. The images and progress bars are package-visible for the listener
     * classes; the texts and the install button stay private to this adapter.
     */
    final class MarketingViewHolder extends RecyclerView.ViewHolder {

        ImageView appImage;
        ImageView bannerImage;
        private TextView nameText;
        private TextView descText;
        private TextView installButton;
        ProgressBar progressBar;
        ProgressBar progressBar2;

        public MarketingViewHolder(View rootView) {
            super(rootView);
            progressBar=(ProgressBar) rootView.findViewById(R.id.progressBar);
            progressBar2=(ProgressBar) rootView.findViewById(R.id.progressBar2);
            appImage = (ImageView) rootView.findViewById(R.id.curveAppImageView);
            bannerImage = (ImageView) rootView.findViewById(R.id.imgBanner);
            nameText = (TextView) rootView.findViewById(R.id.txtAppName);
            descText = (TextView) rootView.findViewById(R.id.txtAppSubDetail);
            installButton = (TextView) rootView.findViewById(R.id.btnInstall);

        }
    }
}
