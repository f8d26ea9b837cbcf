/*
 * Pairs a ListenerHolder with a result source. setListenerHolder always throws
 * IllegalStateException, so the holder stays the one given at construction, and onRemoved
 * completes the source with a null result.
 */
package app.location.internal;

import com.google.android.gms.common.api.internal.ListenerHolder;

final class ListenerHolderWrapper implements ListenerNotifier {
    final ListenerHolder holder;
    final tasks.AsyncResultSource task;

    ListenerHolderWrapper(LocationServiceClient locationServiceClient, ListenerHolder listenerHolder, tasks.AsyncResultSource source) {
        this.holder = listenerHolder;
        this.task = source;
    }

    @Override
    public final ListenerHolder getListenerHolder() {
        return this.holder;
    }

    @Override
    public final void setListenerHolder(ListenerHolder listenerHolder) {
        throw new IllegalStateException();
    }

    @Override
    public final void onRemoved() {
        this.task.setResult(null);
    }
}
