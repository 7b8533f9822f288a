/*
 * Shows one quote for the current day and lets the user share it as a PNG image. When the view is
 * created, Backendless is initialized, the views are wired up, a loader is shown and the tblquotes
 * table is queried for rows whose todaydate equals Constant.getTodaydate(). A non-empty quote from
 * the first row is displayed. Otherwise the code falls back to a string resource named "q" plus
 * that date, and then to a no-data view. Sharing renders rlmain into a bitmap, writes it to a
 * fixed cache file, lists the apps that accept image/png, and sends the file to the chosen app
 * through a FileProvider Uri.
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
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.backendless.Backendless;
import com.backendless.IDataStore;
import com.backendless.async.callback.AsyncCallback;
import com.backendless.exceptions.BackendlessFault;
import com.backendless.persistence.DataQueryBuilder;
import com.renrania.Model.tblquotes;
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

public class QuotesFragment extends Fragment implements View.OnClickListener {

    /**
     * Holds the instance last built by newInstance. onDestroyView sets it back to null, so the
     * static reference does not outlive the view.
     */
    static QuotesFragment fragment;
    private View view;
    private RelativeLayout rlquotes, rlmain;
    private ImageView img_share;
    private TextView txt_quotes, txt_publisher_web, txt_nodata;
    private Button txt_name;
    private List<tblquotes> tblquotesList;
    private LinearLayout progressBar;
    private AppPreference appPreference;
    /**
     * Holds the Uri of the last saved poster. It is reset at the start of every share attempt.
     */
    private Uri outputFileUri = null;
    /**
     * The name never changes, so each share overwrites the same file in the cache directory.
     */
    String fileName = "quotes.png";

    public QuotesFragment() {
        // Required empty public constructor
    }

    public static QuotesFragment newInstance() {
        // Stores the new instance in the static field and returns that same object.
        return fragment = new QuotesFragment();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs on every view creation, before initView starts its data query.
        Backendless.initApp(getContext(), Constant.APP_ID, Constant.SECRET_KEY);
        view = inflater.inflate(R.layout.fragment_quotes, container, false);
        initView();
        return view;
    }

    private void initView() {
        appPreference = AppPreference.getInstance(getActivity());
        tblquotesList = new ArrayList<>();
        txt_nodata = view.findViewById(R.id.txt_nodata);
        txt_name = view.findViewById(R.id.btn_name);
        // If no user name is stored, the button keeps the visibility set by the layout. updateName
        // is the method that hides it.
        if (!TextUtils.isEmpty(appPreference.getuser_name())) {
            txt_name.setVisibility(View.VISIBLE);
            txt_name.setText(appPreference.getuser_name());
        }
        txt_publisher_web = view.findViewById(R.id.txt_publisher_web);
        txt_quotes = view.findViewById(R.id.txt_quotes);
        rlquotes = view.findViewById(R.id.rlquotes);
        rlmain = view.findViewById(R.id.rlmain);

        img_share = view.findViewById(R.id.img_share);
        // OR-ing the flag adds the underline and keeps the paint flags the view already has.
        txt_publisher_web.setPaintFlags(txt_publisher_web.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        txt_publisher_web.setOnClickListener(this);

        progressBar = view.findViewById(R.id.progress);
        img_share.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if (Constant.isNetworkConnected(getActivity())) {
                    // The loader stays visible until the quote request answers. Refusing to share
                    // during that time keeps a poster from being captured before the quote text is
                    // set.
                    if (progressBar.getVisibility() == View.VISIBLE) {
                        Toast.makeText(getActivity(), getString(R.string.wait), Toast.LENGTH_LONG).show();
                    } else {
                        saveAndSharePoster(rlmain, false);
                    }
                } else {
                    Toast.makeText(getActivity(), getString(R.string.network_erro), Toast.LENGTH_LONG).show();
                }
            }
        });
        // Both callbacks below hide the loader again, whether the request succeeds or fails.
        showloader();
        IDataStore<tblquotes> tblquotesIDataStore = Backendless.Data.of(tblquotes.class);
        DataQueryBuilder queryBuilder = DataQueryBuilder.create();
        // Matches rows whose todaydate column equals the date string from Constant.getTodaydate().
        queryBuilder.setWhereClause("todaydate = '" + Constant.getTodaydate() + "'");

        tblquotesIDataStore.find(queryBuilder, new AsyncCallback<List<tblquotes>>() {
            @Override public void handleResponse(List<tblquotes> response) {
                hideloader();
                // Only the first row is used. A null or empty response falls back to the bundled
                // quotes.
                if (response != null && response.size() > 0) {
                    show_live_Quotes(response.get(0));
                } else {
                    show_Local_Quotes();
                }
            }

            // A service failure, such as having no network, still shows the local quote when a
            // resource exists for today.
            @Override public void handleFault(BackendlessFault fault) {
                hideloader();
                show_Local_Quotes();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the publisher link uses this listener. The share icon has its own anonymous
        // listener.
        switch (v.getId()) {
            case R.id.txt_publisher_web:
                Constant.urlredirect(getString(R.string.publishbyurl), getActivity());
                break;

        }
    }

    private void show_Local_Quotes() {
        // An answer that comes after the user left finds no activity.
        if (!isAdded()) {
            return;
        }
        // For a date string D, the resource looked up is the string named "qD". getIdentifier
        // returns 0 when no such resource exists.
        String strdata = "q" + Constant.getTodaydate();
        int resourceId = getActivity().getResources().getIdentifier(strdata, "string", getActivity().getPackageName());
        if (resourceId != 0) {
            final String localQuote = getString(resourceId);
            // A resource that exists but is empty is treated the same as a missing one.
            if (localQuote != null && !TextUtils.isEmpty(localQuote)) {
                txt_quotes.setText(localQuote);
            } else {
                show_NoContent_View();
            }
        } else {
            show_NoContent_View();
        }
    }

    private void show_live_Quotes(tblquotes tblquotes) {
        // A null row or an empty quotes_detail goes to the local resource instead of showing blank
        // text.
        if (tblquotes != null) {
            String strquotes = tblquotes.getQuotes_detail();
            if (!TextUtils.isEmpty(strquotes)) {
                txt_quotes.setText(strquotes);
            } else {
                show_Local_Quotes();
            }
        } else {
            show_Local_Quotes();
        }
    }

    private void show_NoContent_View() {
        // Hides the quote box and the share icon together, so an empty poster cannot be shared.
        if (txt_nodata != null) {
            txt_nodata.setVisibility(View.VISIBLE);
            rlquotes.setVisibility(View.GONE);
            img_share.setVisibility(View.GONE);
        }
    }

    private void hide_NoContent_View() {
        if (txt_nodata != null) {
            txt_nodata.setVisibility(View.GONE);
        }
    }


    private void showloader() {
        // Only changes GONE to VISIBLE. A bar that is INVISIBLE stays as it is, and hideloader
        // mirrors this rule.
        if (progressBar != null && progressBar.getVisibility() == View.GONE) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    private void hideloader() {
        if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
    }

    private void saveAndSharePoster(RelativeLayout rlimagelayout, boolean isGallery) {
        // Cleared first, so a failed save leaves null and no share dialog opens.
        outputFileUri = null;
        try {
            File file = new File(getContext().getCacheDir().getAbsolutePath() + File.separator);
            file.mkdirs();
            // The isGallery argument is passed on as saveToGallery's isToast parameter.
            outputFileUri = saveToGallery(rlimagelayout, isGallery);
            if (outputFileUri != null) {
                try {
                    String sharingSubject = getString(R.string.txtshare);
                    // The file Uri travels as a string and is turned back into a File in
                    // invokeApplication.
                    String strimageurl = outputFileUri.toString();
                    shareDialog(sharingSubject, strimageurl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Renders the layout into the cache directory and returns its file Uri, or null on failure
    private Uri saveToGallery(RelativeLayout rlimagelayout, boolean isToast) {
        // This call sits outside both try blocks, so any exception it throws reaches the outer
        // catch in saveAndSharePoster.
        Bitmap bitmap = loadBitmapFromView(rlimagelayout);
        OutputStream fout = null;
        Uri outputFileUri = null;

        try {
            File imageFileFolder = new File(getContext().getCacheDir().getAbsolutePath() + File.separator);
            imageFileFolder.mkdirs();
            File mFileTemp = new File(imageFileFolder, fileName);
            outputFileUri = Uri.fromFile(mFileTemp);
            fout = new FileOutputStream(mFileTemp);
        } catch (Exception e) {
            fout = null;
        }
        try {
            // PNG is lossless, so the quality value of 100 has no effect. If opening the stream
            // failed, fout is null and this write throws. Any exception here makes the method
            // return null.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
            fout.flush();
            fout.close();
        } catch (Exception e) {
            outputFileUri = null;
        }
        return outputFileUri;
    }

    public static Bitmap loadBitmapFromView(View v) {
        // Draws the whole view into an ARGB_8888 bitmap. The canvas is shifted by the scroll
        // offset so the visible area starts at the origin. If the view's width or height is 0,
        // createBitmap throws.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.translate(-v.getScrollX(), -v.getScrollY());
        v.draw(c);
        // Each side is capped on its own and the aspect ratio is not kept. For example, a
        // 1080×1200 view becomes 700×850 and a 600×1200 view becomes 600×850. Passing false turns
        // off bilinear filtering.
        int bt_width = 700, btheight = 850;
        if (v.getWidth() < bt_width) bt_width = v.getWidth();
        if (v.getHeight() < btheight) btheight = v.getHeight();

        Bitmap bitmap = Bitmap.createScaledBitmap(b, bt_width, btheight, false);
        return bitmap;
    }


    /**
     * Lists apps that handle ACTION_SEND for image/png. With several distinct packages a chooser
     * dialog is shown. With exactly one, it is invoked directly. With none, nothing happens.
     */
    public void shareDialog(String sharingSubject, String shareimage) {
        // Collects each package name once, in the order the query returns them.
        final List<String> packageList = new ArrayList<>();
        final Intent share_i = new Intent();
        share_i.setAction(Intent.ACTION_SEND);
        share_i.setType("image/png");
        final List<ResolveInfo> resInfos = new ArrayList<>();
        final List<ResolveInfo> resInfosNew = new ArrayList<>();
        // Flags of 0 return every activity that matches ACTION_SEND for the image/png type.
        List<ResolveInfo> listResInfo = getActivity().getPackageManager().queryIntentActivities(share_i, 0);
        resInfosNew.addAll(listResInfo);
        resInfos.addAll(listResInfo);
        if (!resInfosNew.isEmpty()) {
            System.out.println("Have package");
            for (ResolveInfo resInfo : resInfosNew) {
                String packageName = resInfo.activityInfo.packageName;
                if (!packageList.contains(packageName)) {
                    packageList.add(packageName);
                }
            }
        }
        if (packageList.size() > 1) {
            ChooserArrayAdapter shareDialogAdapter = new ChooserArrayAdapter(getActivity(), android.R.layout.select_dialog_item, android.R.id.text1, packageList);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle("Share with...").setAdapter(shareDialogAdapter, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int arg1) {
                    // The clicked position arg1 is used as the index into both resInfosNew and
                    // packageList.
                    ResolveInfo infoUserSelected = resInfosNew.get(arg1);
                    invokeApplication(getActivity(), packageList.get(arg1), infoUserSelected, shareimage, sharingSubject);
                }
            });
            builder.show();
        } else if (packageList.size() == 1) {
            invokeApplication(getActivity(), packageList.get(0), resInfos.get(0), shareimage, sharingSubject);
        }
    }

    // Shares the saved image with the chosen app
    private void invokeApplication(Context context, String packageTitle, ResolveInfo mResolveInfo, String mediaPath, String shareTitle) {
        try {
            PackageManager packageManager = getContext().getPackageManager();
            // If the label lookup fails, the error is ignored and appName stays empty.
            String appName = "";
            try {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageTitle, 0);
                appName = (String) (applicationInfo != null ? packageManager.getApplicationLabel(applicationInfo) : "");
            } catch (Exception ex) {

            }
            File media = new File(new URI(mediaPath));
            // The authority is the application id plus ".provider". It must match a FileProvider
            // in the manifest whose paths cover the cache directory, otherwise getUriForFile
            // throws IllegalArgumentException.
            Uri outputFileUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", media);
            Intent intentShareFile = new Intent();
            // setPackage sends the intent only to the chosen app and skips the system chooser.
            intentShareFile.setPackage(packageTitle);
            intentShareFile.setAction(Intent.ACTION_SEND);
            intentShareFile.putExtra(Intent.EXTRA_TEXT, shareTitle);
            intentShareFile.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
            intentShareFile.putExtra(Intent.EXTRA_STREAM, outputFileUri);
            intentShareFile.setType("image/png");
            startActivity(intentShareFile);
        } catch (Exception e) {
            // Any failure here is only printed, so the share does nothing visible.
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the name button from preferences, and can be called after the name changes. Before
     * initView runs, the fields are null and nothing happens. Unlike initView, it hides the button
     * when the stored name is empty.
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

    @Override public void onDestroyView() {
        super.onDestroyView();
        fragment = null;
    }
}
