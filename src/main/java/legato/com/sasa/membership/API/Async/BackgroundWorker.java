/*
 * Does a single PhoneNumberStore read or write on a background thread, chosen by the argument
 * count: execute() with no ids reads, and execute(id) saves id.
 */
package legato.com.sasa.membership.API.Async;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import app.common.PhoneNumberStore;

/**
 * Loads or saves the PhoneNumberStore number off the main thread, then notifies the listener on
 * the main thread.
 */
public class BackgroundWorker extends AsyncTask<Long, Void, Void> {

    private Context mContext;

    private DoneListener mDelegate = null;

    public BackgroundWorker(Context context, DoneListener listener)
    {
        mContext = context;
        mDelegate = listener;
    }

    @Override
    protected Void doInBackground(Long... id)
    {
        Log.i("BackgroundWorker", "Inside background");

        // The number read here is discarded; only the call itself is made.
        if (id.length == 0)
        {
            Log.i("BackgroundWorker", "get");
            PhoneNumberStore.getInstance(mContext).getPhoneNumber();
        }
        else
        {
            Log.i("BackgroundWorker", "save");
            Long fetcher = id[0];
            // A null id saves nothing, yet onPostExecute still reports completion.
            if (fetcher != null)
            {
                PhoneNumberStore.getInstance(mContext).setPhoneNumber(fetcher.longValue());
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void fetcher)
    {
        if (mDelegate != null)
        {
            // Both paths send the same fixed string, so a listener cannot tell a read from a save.
            mDelegate.onDone("Done");
        }
    }

    public interface DoneListener
    {
        void onDone(String result);
    }
}
