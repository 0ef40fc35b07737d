/*
 * Binds a list of AdsOfThisCategory entries to RecyclerView rows inflated from item_add_view. Each
 * row shows the entry's logo and name, and a tap on its download button goes to the abstract
 * onItemClick, which a subclass supplies. The list is held by reference, and setAds swaps it and
 * redraws every row.
 */
package app.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.symedor.aboutmydevice.R;
import com.symedor.aboutmydevice.datalayers.model.AdsOfThisCategory;
import com.symedor.aboutmydevice.utils.StorageUtils;

import java.util.List;

public abstract class AdsAdapter extends RecyclerView.Adapter<AdsAdapter.AdViewHolder> {
    protected Activity activity;
    List<AdsOfThisCategory> ads;

    public AdsAdapter(Activity activity, List<AdsOfThisCategory> ads) {
        this.activity=activity;
        this.ads = ads;
    }

    @Override
    public void onBindViewHolder(AdViewHolder holder, final int position) {
        AdsOfThisCategory appInfo = ads.get(position);

        // Use StorageUtils loadImageWithText
        StorageUtils.loadImageWithText(holder.icon, appInfo.getAppLogo(), appInfo.getAppName(), holder.name, activity);
        
        // The listener is replaced on every bind, so a recycled row reports the entry and position
        // it was last bound to, not the ones from its earlier use.
        holder.downloadButton.setOnClickListener(v-> {
            onItemClick(position,appInfo);
        });
    }

    @Override
    public AdViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_view, parent, false);
        return new AdViewHolder(view);
    }

    public void setAds(List<AdsOfThisCategory> ads) {
        // Stores the given list reference, not a copy. notifyDataSetChanged makes the RecyclerView
        // rebind all rows, since no finer-grained change is reported.
        this.ads = ads;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return ads.size();
    }

    public abstract void onItemClick(int position, AdsOfThisCategory advCatItem);

    public class AdViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView icon;
        AppCompatTextView name;
        AppCompatTextView downloadButton;

        public AdViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.ivAdvAppIcon);
            name = view.findViewById(R.id.tvAdvAppName);
            downloadButton = view.findViewById(R.id.tvBtnDownLoad);
        }
    }
}
