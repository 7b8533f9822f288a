/*
 * Shows a mission screen and lets the user share it as an image. Tapping the share icon first
 * checks the network, then draws llmain into a bitmap capped at 700 by 850 pixels and writes it as
 * mission.png in the cache directory. The file URI string then goes to shareDialog, which lists
 * the apps that accept a PNG send and either asks the user to pick one or uses the only one.
 * invokeApplication wraps the file in a FileProvider URI and sends it to that app.
 */
package com.renrania.Fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.renrania.R;
import com.renrania.Utils.AppPreference;
import com.renrania.Utils.ChooserArrayAdapter;
import com.renrania.Utils.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class MissionFragment extends Fragment {


    /**
     * Holds the instance last made by newInstance, and onDestroyView sets it back to null, so
     * callers must check for null before using it.
     */
    static MissionFragment fragment;

    public static MissionFragment newInstance() {

        fragment = new MissionFragment();

        return fragment;
    }

    private View view;
    private LinearLayout llmain;
    private ImageView img_share;
    private Button txt_name;
    private AppPreference appPreference;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        appPreference = AppPreference.getInstance(getActivity());
        view = inflater.inflate(R.layout.fragment_mission, container, false);
        llmain = view.findViewById(R.id.llmain);
        img_share = view.findViewById(R.id.img_share);
        txt_name = view.findViewById(R.id.btn_name);

        // The name button is only made visible here when a name is stored; otherwise it keeps the
        // visibility the layout gives it.
        if (!TextUtils.isEmpty(appPreference.getuser_name())) {
            txt_name.setVisibility(View.VISIBLE);
            txt_name.setText(appPreference.getuser_name());

        }


        img_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With no network, only a toast is shown and no image is written.
                if (Constant.isNetworkConnected(getActivity())) {

                    saveAndSharePoster(llmain, false);


                } else {
                    Toast.makeText(getActivity(), getString(R.string.network_erro), Toast.LENGTH_LONG).show();
                }
            }
        });

        return view;
    }

    private Uri outputFileUri = null;
    String fileName = "mission.png";

    private void saveAndSharePoster(LinearLayout linearLayout, boolean saveApp) {
        outputFileUri = null;
        try {
            File folderPath = new File(getContext().getCacheDir().getAbsolutePath() + File.separator);
            folderPath.mkdirs();

            // Any exception is caught below and ends the share silently. This includes one from
            // drawing a view whose width or height is still zero.
            outputFileUri = saveToGallery(linearLayout, saveApp);

            if (outputFileUri != null) {
                try {

                    // The string form of the file URI is passed on, and invokeApplication turns it
                    // back into a File with new URI(path).
                    String path = outputFileUri.toString();
                     shareDialog(getString(R.string.txtshare),path);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    /**
     * Writes the rendered view to mission.png in the cache directory, replacing the file from any
     * earlier share. Returns null when the file could not be opened or written.
     */
    private Uri saveToGallery(LinearLayout linearLayout, boolean saveApp) {
        final Bitmap bitmap = loadBitmapFromView(linearLayout);
        OutputStream output = null;
        Uri outputUri = null;
        Uri savedUri = null;
        try {
            File folderPath = new File(getContext().getCacheDir().getAbsolutePath() + File.separator);
            folderPath.mkdirs();
            File photo = new File(folderPath, fileName);
            outputUri = Uri.fromFile(photo);
            output = new FileOutputStream(photo);

        } catch (Exception e) {


        }


        // If the file could not be opened, output is still null, so compress or flush throws here
        // and is caught, leaving savedUri null.
        try {

            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
            output.flush();
            output.close();
            // only report the file once it has been written
            savedUri = outputUri;

        } catch (Exception e) {


        }
        return savedUri;
    }


    public static Bitmap loadBitmapFromView(View v) {
        // The bitmap has the view's full size, and createBitmap throws if either size is zero, for
        // example before the view has been laid out.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        // Shifting by the scroll offsets places the content the view currently shows at the
        // bitmap's origin.
        c.translate(-v.getScrollX(), -v.getScrollY());
        v.draw(c);
        // Width and height are capped separately, so the aspect ratio can change: a 1080 x 1400
        // view becomes 700 x 850, and a 600 x 1000 view becomes 600 x 850.
        return Bitmap.createScaledBitmap(b, (v.getWidth()<=700) ? v.getWidth() : 700, (v.getHeight()<=850) ? v.getHeight() : 850,false);
    }

    /**
     * Collects the apps that accept ACTION_SEND for image/png. With several, a chooser dialog is
     * shown; with exactly one, the share goes straight to it; with none, nothing happens.
     */
    public void shareDialog(final String dialogtext, final String path) {
        final List<String> packages = new ArrayList<>();
        List<ResolveInfo> resInfosNew = new ArrayList<>();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/png");
        // Finds every activity that handles ACTION_SEND with image/png, and resInfosNew keeps that
        // full list in the same order.
        List<ResolveInfo> resInfo = getActivity().getPackageManager().queryIntentActivities(intent, 0);
        resInfosNew.addAll(resInfo);

        if (!resInfo.isEmpty()) {
            System.out.println("Have package");
            // Each package is kept once, in the order first seen, so an app with two share
            // activities shows up once in the chooser.
            for (ResolveInfo resolveInfo : resInfo) {
                String packageName = resolveInfo.activityInfo.packageName;
                if (!packages.contains(packageName)) {
                    packages.add(packageName);
                }
            }
        }

        //Check if package exists or not. If not then code
        //in the module below can be skipped.
        if (packages.size() > 1) {
            ChooserArrayAdapter chooserArrayAdapter = new ChooserArrayAdapter(getActivity(),
                    android.R.layout.select_dialog_item, android.R.id.text1, packages);
            AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity());
            builderSingle.setTitle("Share with...");

            builderSingle.setAdapter(chooserArrayAdapter,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // which is the index of the tapped row in the chooser, which is also
                            // the position in packages.
                            invokeApplication(getActivity(), packages.get(which), resInfosNew.get(which), path, dialogtext);

                        }
                    });

            builderSingle.show();
        } else if (packages.size() == 1) {
            // The single package is paired with the first resolved activity.
            invokeApplication(getActivity(), packages.get(0), resInfo.get(0), path, dialogtext);
        }

    }


    /**
     * Builds an explicit ACTION_SEND for one package, carrying the text, the app name as subject
     * and the image as a content URI. Any failure, from a malformed path to no matching activity,
     * is caught and only printed.
     */
    private void invokeApplication(Context caller, String packageName, ResolveInfo packageInfo, String path, String dialogtext) {
        try {


            final PackageManager packageManager = getContext().getPackageManager();
            String appname = null;
            try {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
                appname = (String) (applicationInfo != null ? packageManager.getApplicationLabel(applicationInfo) : "");
            } catch (final Exception e) {

            }
            File image = new File(new URI(path));
            // The authority is this app's package name plus ".provider". getUriForFile throws
            // unless a FileProvider with that authority covers the cache file's path, and the
            // catch below swallows that.
            final Uri savedfileUri = FileProvider.getUriForFile(caller,
                    caller.getApplicationContext().getPackageName() + ".provider", image);


            Intent intent = new Intent();
            // Setting the package sends the intent straight to the chosen app instead of opening
            // the system chooser.
            intent.setPackage(packageName);
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, dialogtext);
            intent.putExtra(Intent.EXTRA_SUBJECT, caller.getResources().getString(R.string.app_name));
            intent.putExtra(Intent.EXTRA_STREAM, savedfileUri);
            intent.setType("image/png");

            startActivity(intent);


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        fragment = null;
    }

    /**
     * Refreshes the name button after the stored name changes, and does nothing until onCreateView
     * has set the preference and the button. Unlike onCreateView, it hides the button when the
     * name is empty.
     */
    public void updateName() {

        if (appPreference != null && txt_name != null) {
            if (!TextUtils.isEmpty(appPreference.getuser_name())) {
                txt_name.setVisibility(View.VISIBLE);
                txt_name.setText(appPreference.getuser_name());

            } else {
                txt_name.setVisibility(View.GONE);
            }
        }
    }
}
