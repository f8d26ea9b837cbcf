/*
 * Shows a grid dialog of share targets, limited to the five packages listed below, and shares
 * either text or an image through ACTION_SEND. For text, the constructor builds the target list at
 * once. For an image, a background task first loads a bitmap; it then builds the list, refreshes
 * the adapter and shows the dialog itself. A tap starts that target's intent, reports the share to
 * the API and calls the listener with the app's label.
 */
package legato.com.sasa.membership.Util.CustomView;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.Window;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import hk.com.sasa.membership.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.api.ApiClient;
import app.common.AppLog;
import app.common.AppUtils;

import legato.com.sasa.membership.Adapter.ShareIntentAdapter;
import legato.com.sasa.membership.Model.MenuItem;

import listener.ShareListener;

public class CustomIntent extends Dialog implements ShareIntentAdapter.ShareTargetListener {
    private static final String TAG = AppLog.tagForClass(CustomIntent.class);
    /**
     * packageNames and labels are parallel arrays: index i of one pairs with index i of the other.
     * That index is what a share reports as media_type, so the fifth label gives 4.
     */
    private String[] packageNames = {"com.google.android.gm", "com.facebook.katana", "com.instagram.android", "com.tencent.mm", "com.whatsapp"};
    private String[] labels = {"Email", "Facebook", "Instagram", "Wechat", "Whatsapp"};
    private HashMap<String, String> labelByPackage;
    @BindView(R.id.rv_sharelist)
    RecyclerView rvShareList;

    private ShareIntentAdapter adapter;

    private List<MenuItem> shareItems;
    private Dialog dialog;
    private Context context;

    private String text;
    private int recordId;
    private int recordType;
    private int mediaType;
    private ShareListener listener;
    private Bitmap bitmap;
    /**
     *
     * @param text text to share, or the image path when mediaType is 1
     * @param mediaType 1 shares an image, any other value shares text
     */
    public CustomIntent(Context context,int recordId,String text, int recordType, int mediaType,ShareListener listener){
        super(context);

        labelByPackage=new HashMap<>();
        shareItems=new ArrayList<>();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_intent);
        ButterKnife.bind(this);
        this.context=context;
        this.recordId=recordId;
        this.text=text;
        this.recordType=recordType;
        this.mediaType=mediaType;
        this.listener=listener;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // dismiss when touching outside Dialog
        setCanceledOnTouchOutside(true);
        // dialog always refers to this instance; onTargetClick dismisses it and the bitmap task
        // shows it.
        dialog=this;
        fillLabelMap();

        // For an image the list stays empty until LoadBitmapTask finishes; for text it is filled
        // now, before the adapter below is created from it.
        if(mediaType==1){
            AppUtils.showProgress(context);
            new LoadBitmapTask(this.context,this.text).execute();
        }else {
            loadShareTargets();
        }

        rvShareList.setHasFixedSize(true);
        rvShareList.setLayoutManager(new GridLayoutManager(this.context,2));
        //render list of applications
        adapter = new ShareIntentAdapter(shareItems, this);
        rvShareList.setAdapter(adapter);
    }

    /**
     * Downloads the bitmap off the main thread; bitmap is written in doInBackground and read only
     * after onPostExecute runs on the main thread.
     */
    private class LoadBitmapTask extends AsyncTask<Void, Void, Void> {

        Context context;
        String filePath;

        public LoadBitmapTask(Context context, String path) {
            this.context = context;
            this.filePath = path;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // load the bitmap to share
            bitmap=AppUtils.downloadBitmap(filePath);
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

        @Override
        protected void onPostExecute(Void s) {
            // bitmap is ready - rebuild the share targets and show the dialog
            AppLog.info(TAG,"dONE Bitmap");
            AppUtils.hideProgress();
            loadShareTargets();
            adapter.notifyDataSetChanged();
            // No owner activity is ever set on this dialog, so the activity it was built with is
            // used. Showing a dialog for a missing or finishing activity fails, so the dialog
            // stays hidden then, and also when no supported app matched.
            Activity activity = context instanceof Activity ? (Activity) context : null;
            if (hasShareTargets() && activity != null && !activity.isFinishing()) {
                CustomIntent.this.dialog.show();
            }
        }
    };
    /**
     * The third argument is sent as media_type, and onTargetClick passes the chosen app's label
     * index there. For example, recordId 12, recordType 3 and the fourth label give record_id
     * "12", record_type "3", media_type "3".
     */
    private HashMap<String, String> buildRecordParams(int recordId, int recordType,int mediaType){
        HashMap<String,String> params=new HashMap<>();
        params.put("record_id",Integer.toString(recordId));
        params.put("record_type",Integer.toString(recordType));
        params.put("media_type",Integer.toString(mediaType));
        AppLog.info(TAG,"RecordId:" + recordId + " RecordType:" + recordType + " MediaType:" + mediaType);
        return params;
    }

    /**
     * Case-insensitive position of a label. Any label not in the array, null included, gives 0,
     * the same as the first label, because equalsIgnoreCase(null) is false.
     */
    private int indexOfLabel(String nameId){
        for(int i=0;i<labels.length;i++){
            if(labels[i].equalsIgnoreCase(nameId))
                return i;
        }
        return 0;
    }

    private void fillLabelMap(){
        for(int i=0;i<packageNames.length;i++){
            labelByPackage.put(packageNames[i],labels[i]);
        }
    }


    /**
     * Refills shareItems in place from the installed activities that accept the share intent; for
     * an image the saved bitmap is offered as a content URI with read permission granted.
     */
    private void loadShareTargets(){

        Intent intent;

        if(!shareItems.isEmpty()) {
            shareItems.clear();
        }

        intent = new Intent(Intent.ACTION_SEND);

        if(mediaType==1){
            String filePath= AppUtils.saveShareImage(context,bitmap);

            if(!AppUtils.isNullOrEmpty(filePath)){
                // The returned path is used as a directory, with the image read from share.jpg
                // inside it.
                File file =new File(filePath,"share.jpg");
                Uri contentUri = FileProvider.getUriForFile(context,
                        "com.hk.com.sasa.membership.fileprovider", file);
                if(contentUri != null)
                {
                    intent.setType("image/jpeg");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_STREAM, contentUri);
                }
            }

        }
        else{
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }

        // keep only the supported apps that can handle the share intent, one entry per package
        final PackageManager manager = context.getPackageManager();
        final List<ResolveInfo> infos = manager.queryIntentActivities(intent, 0);
        for (final ResolveInfo info : infos) {
            for(int i=0;i<packageNames.length;i++){
                // Matching is by prefix on the lower-cased package name, so a package whose name
                // only starts with a listed one also matches, and its exact name is then absent
                // from labelByPackage.
                if(info.activityInfo.packageName.toLowerCase().startsWith(packageNames[i])) {
                    boolean alreadyExists=false;
                    // One app can resolve several activities for the same intent, so a package
                    // already added is skipped.
                    for(int j=0;j<shareItems.size();j++){
                        if(shareItems.get(j).getSubtitle().startsWith(info.activityInfo.packageName)){
                            alreadyExists=true;
                            AppLog.info(TAG,info.activityInfo+"skipped");
                            break;
                        }
                    }
                    if (!alreadyExists) {
                        // The one intent is given this package and then cloned, so each item keeps
                        // its own explicit target; the query has already run, so this does not
                        // narrow its results.
                        intent.setPackage(info.activityInfo.packageName);
                        final String label = info.loadLabel(context.getPackageManager()).toString();
                        shareItems.add(
                                new MenuItem(label, info.activityInfo.packageName, info.loadIcon(context.getPackageManager()), (Intent) intent.clone()));
                    }
                }
            }
        }
    }

    @Override
    public void onTargetClick(int position) {
        final MenuItem item = shareItems.get(position);
        // name is null when the item's package only prefix-matched; it then reaches the API as
        // index 0 and the listener as null.
        String name=labelByPackage.get(item.getSubtitle());
        boolean hasDialog = dialog != null;
        if (hasDialog & dialog.isShowing()) {
            dialog.dismiss();
        }
        context.startActivity(item.getIntent());
        ApiClient.getInstance(context).shareNews(buildRecordParams(recordId,recordType,indexOfLabel(name)));
        if(this.listener!=null){
            listener.onShared(name);
        }
        AppLog.info(TAG,"The share intent"+
                "nAME IS "+labelByPackage.get(item.getSubtitle()) + " a" + Integer.toString(indexOfLabel(name)));
    }

    /**
     * True when at least one non-null item exists; the bitmap task shows the dialog only then.
     */
    public boolean hasShareTargets(){
        if(shareItems!=null ) {
            if(shareItems.size()>0){
                for(int i=0;i<shareItems.size();i++){
                    if(shareItems.get(i)!=null)
                        return true;
                }
            }
        }
        return false;
    }
}
