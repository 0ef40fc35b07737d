/*
 * Shows DetailItem rows in a RecyclerView in one of several layouts, chosen by an integer mode
 * that is fixed at construction. Modes 0 and 11 inflate item_details and show a title; mode 0 adds
 * the description and mode 11 hides it. Modes 12 and 13 inflate item_system_apps and show an app's
 * name, icon and package name, with an open button that asks the PackageManager for that package's
 * launch intent. The divider is hidden only on the last row.
 */
package app.list;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.symedor.aboutmydevice.R;

import app.model.DetailItem;

import java.util.ArrayList;

public class DetailAdapter extends RecyclerView.Adapter<DetailAdapter.AppViewHolder> {
    private int mode;
    private ArrayList<DetailItem> apps;
    private Context context;

    public DetailAdapter(ArrayList<DetailItem> apps, Context context, int mode) {
        this.apps = apps;
        this.context = context;
        this.mode = mode;
    }

    /**
     * Returns false without starting anything when getLaunchIntentForPackage yields null, as for a
     * package with no launcher entry point. Otherwise it starts the activity from the given
     * context and returns true.
     */
    private boolean launchApp(Context ctx, String packageName) {
        PackageManager packageManager = ctx.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        ctx.startActivity(intent);
        return true;
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        DetailItem item = apps.get(position);

        if (mode == 0) {
            holder.title.setText(item.getTitle());
            holder.description.setText(item.getDescription());
        }
        if (mode == 11) {
            holder.title.setText(item.getTitle());
            holder.description.setVisibility(View.GONE);
        }
        if (mode == 12||mode == 13) {
            holder.appName.setText(item.getAppName());
            holder.appImage.setImageDrawable(item.getIcon());
            holder.packageName.setText(item.getPackageName());

            holder.openButton.setOnClickListener(v -> launchApp(context, item.getPackageName()));
        }

        // Both branches set the visibility because rows are recycled. A row that was once last
        // would otherwise keep its divider hidden when rebound to, say, position 0 of a 5-item
        // list.
        if (position == apps.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        if(mode == 0 || mode == 11){
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_details, parent, false);
        }
        if(mode == 12||mode == 13){
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_system_apps, parent, false);
        }
        return new AppViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {
        View divider;
        TextView title;
        TextView description;
        TextView appName;
        ImageView appImage;
        TextView packageName;
        ImageView openButton;

        public AppViewHolder(View view) {
            super(view);

            // Ids from both layouts are looked up here, and an id absent from the inflated layout
            // leaves its field null. That is why binding touches only the fields of the current
            // mode.
            divider = view.findViewById(R.id.view);
            title = view.findViewById(R.id.tvTitle);
            description = view.findViewById(R.id.tvDescription);

            appName = view.findViewById(R.id.tvAppName);
            appImage = view.findViewById(R.id.ivAppImage);
            openButton = view.findViewById(R.id.ivOpenApp);
            packageName = view.findViewById(R.id.tvAppPackageName);
        }
    }
}
