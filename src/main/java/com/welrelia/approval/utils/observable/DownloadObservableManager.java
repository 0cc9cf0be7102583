/*
 * Relays download progress percentages to subscribers, keeping one BehaviorSubject per pair of
 * process instance id and movement sequence. Subjects are created lazily by whichever comes first,
 * a subscription or a progress update, so the two can happen in either order. Because it is a
 * BehaviorSubject, a late subscriber immediately receives the latest percent. Updates are posted
 * to the main looper, so consumers run on the main thread.
 */
package com.welrelia.approval.utils.observable;

import android.content.Context;
import android.os.Handler;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.BehaviorSubject;

import java.util.HashMap;

public class DownloadObservableManager {
    private HashMap<String, BehaviorSubject<Integer>> hashMapObservable;
    private static DownloadObservableManager instance;
    private Context context;

    public DownloadObservableManager() {
        hashMapObservable = new HashMap<>();
    }

    /**
     * The context is stored only when the instance is first built; later calls return the same
     * instance and ignore their argument.
     */
    public static DownloadObservableManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadObservableManager();
            instance.context = context;
        }

        return instance;

    }

    /**
     * The caller owns the returned Disposable and must dispose it to stop receiving updates for
     * this pair.
     */
    public Disposable subscribeToObservable(Consumer<Integer> consumer, Integer processInstanceId, Integer movementSequence) {
        return getObservable(getKey(processInstanceId, movementSequence)).subscribe(consumer);
    }

    private BehaviorSubject<Integer> getObservable(String key) {
        BehaviorSubject<Integer> behaviorSubjectAux;

        if (!hashMapObservable.containsKey(key)) {
            behaviorSubjectAux = BehaviorSubject.create();
            hashMapObservable.put(key, behaviorSubjectAux);
        } else {
            behaviorSubjectAux = hashMapObservable.get(key);
        }

        return behaviorSubjectAux;
    }

    /**
     * The subject is looked up on the calling thread, but onNext runs later on the main thread.
     * This needs a context, which only getInstance sets.
     */
    public void increaseBar(final Integer percent, Integer processInstanceId, Integer movementSequence) {
        final BehaviorSubject<Integer> observable = getObservable(getKey(processInstanceId, movementSequence));

        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                observable.onNext(percent);
            }
        });
    }

    private String getKey(Integer processInstanceId, Integer movementSequence) {
        // The empty-string prefix forces string concatenation instead of integer addition. A null
        // id appears as "null" in the key. The separator keeps 12 with 3 apart from 1 with 23.
        return "" + processInstanceId + "_" + movementSequence;
    }
}
