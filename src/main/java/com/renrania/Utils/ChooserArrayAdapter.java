/*
 * Shows each package name in its list as a row with that app's label and icon, both looked up
 * through the PackageManager.
 */
package com.renrania.Utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrania.R;

import java.util.List;

public class ChooserArrayAdapter extends ArrayAdapter<String> {
    PackageManager mPm;
    List<String> mPackages;
    int mTextViewResourceId;

    public ChooserArrayAdapter(Context context, int resource,
                               int textViewResourceId, List<String> objects) {
        super(context, resource, textViewResourceId, objects);
        mPm = context.getPackageManager();
        mTextViewResourceId = textViewResourceId;
        mPackages = objects;
    }

    /**
     * Reuses convertView when given, otherwise inflates item_share_chooser. The label and icon are
     * looked up on every call. If the package is not installed, the exception is logged and the
     * row keeps whatever text and icon it already had, which for a recycled row are the previous
     * package's.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String packageName = mPackages.get(position);
        View view;

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            view = inflater
                    .inflate(R.layout.item_share_chooser, parent, false);
        } else {
            view = convertView;
        }

        try {
            // Flags 0 request no extra data; the ApplicationInfo only feeds getApplicationLabel,
            // while getApplicationIcon looks the package up again by name.
            ApplicationInfo ai = mPm.getApplicationInfo(packageName, 0);
            CharSequence appName = mPm.getApplicationLabel(ai);
            Drawable drawable = mPm.getApplicationIcon(packageName);
            TextView textView = view.findViewById(R.id.tvAppName);
            textView.setText(appName);
            ImageView ivAppIcon = view.findViewById(R.id.ivAppIcon);
            ivAppIcon.setImageDrawable(drawable);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return view;
    }
}
