/*
 * Stand-in for Google Play services' SMS retriever client (not served here). doCall runs the
 * call's action at once; with no Play services on this machine the action only completes its
 * task, so the task succeeds with a null result. The SMS itself comes as the retriever's
 * broadcast (ACTION_SMS_RETRIEVED with EXTRA_SMS_MESSAGE). Listeners run on their executor.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

public final class ApiClient {
    public static final String ACTION_SMS_RETRIEVED = "com.google.android.gms.auth.api.phone.SMS_RETRIEVED";
    public static final String EXTRA_SMS_MESSAGE = "com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE";
    public static final Object API = "SmsRetriever.API";
    public final Context context;

    public ApiClient(Context context, Activity activity, Object api, ApiOptions options, ClientSettings settings) {
        this.context = context;
    }

    public PendingTask doCall(int method, TaskCallBuilder call) {
        PendingTask task = new PendingTask();
        call.action.accept(this, task);
        return task;
    }
}

final class ApiOptions {
    static final ApiOptions NONE = new ApiOptions();
}

final class ClientSettings {
    static final ClientSettings DEFAULT = new ClientSettings();
}

final class ApiFeature {
    final String name;
    final long version;

    ApiFeature(String name, long version) {
        this.name = name;
        this.version = version;
    }
}

final class ApiFeatures {
    static final ApiFeature LISTEN_FEATURE = new ApiFeature("sms_retrieve", 1);
}

/** The settings of one call; build gives the call itself. */
final class TaskCallBuilder {
    boolean autoResolve;
    RemoteCall action;
    ApiFeature[] features;
    int methodKey;

    TaskCallBuilder build() {
        return this;
    }
}

/** Starts the retriever: nothing to start here, so the task completes at once. */
final class ClientAction implements RemoteCall {
    final int kind;
    final ApiClient client;

    ClientAction(int kind, ApiClient client) {
        this.kind = kind;
        this.client = client;
    }

    @Override
    public void accept(Object client, Object completion) {
        ((TaskCompletion) completion).complete();
    }
}

final class PendingTask implements TaskCompletion {
    final ListenerQueue listeners = new ListenerQueue();
    private boolean complete;
    Object result;
    Exception failure;

    /** The call succeeded with a null result. */
    @Override
    public void complete() {
        complete = true;
        flushListeners();
    }

    void flushListeners() {
        if (!complete) {
            return;
        }
        ListenerEntry entry;
        while ((entry = listeners.poll()) != null) {
            entry.deliver(result, failure);
        }
    }
}

final class ListenerQueue extends ConcurrentLinkedQueue<ListenerEntry> {
}

interface FailureListener {
    void onFailure(Exception e);
}

/** A success listener (a ReplyHandler given the result) or a failure listener, on an executor. */
final class ListenerEntry {
    final Executor executor;
    final Object listener;

    ListenerEntry(Executor executor, ReplyHandler onSuccess) {
        this.executor = executor;
        this.listener = onSuccess;
    }

    ListenerEntry(Executor executor, FailureListener onFailure) {
        this.executor = executor;
        this.listener = onFailure;
    }

    void deliver(Object result, Exception failure) {
        executor.execute(() -> {
            if (failure == null && listener instanceof ReplyHandler) {
                ((ReplyHandler) listener).handleReply(result);
            } else if (failure != null && listener instanceof FailureListener) {
                ((FailureListener) listener).onFailure(failure);
            }
        });
    }
}

final class CallbackExecutor implements Executor {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}

final class MainThreadExecutors {
    static final CallbackExecutor MAIN = new CallbackExecutor();
}
