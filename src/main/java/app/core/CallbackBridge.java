/*
 * Adapts one target object to several callback interfaces, and each method casts the target to the
 * type that callback needs. onComplete parses a downloaded model file into named float tensors and
 * renames them through Model.keyMap. It then builds a Model and, for each TaskEntry in the target
 * list, reuses or downloads that entry's rule file and passes it to a RuleFileHandler. invoke
 * forwards a flag set to a player listener as events. onSuccess schedules a topic sync when one is
 * pending. then chains a ServiceCall on the service's executor.
 */
package app.core;

import com.google.firebase.messaging.FirebaseMessaging;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import analytics.EventDispatcher;
import checks.NullChecks;
import download.FileDownloadTask;
import id.AsyncService;
import id.ServiceCall;
import media.FlagSet;
import media.Player;
import messaging.TopicSubscriber;
import model.Model;
import model.ModelRegistry;
import model.ModelStore;
import model.Tensor;
import results.Result;
import crashshield.CrashShieldHandler;
import shared.RuleFileHandler;
import strings.StringBuilders;
import tasks.SuccessContinuation;
import tasks.SuccessListener;
import tasks.Task;
import tasks.Tasks;
import text.Encodings;
import util.ListenerSet;
import wrappers.ValueWrapper;

public final class CallbackBridge
        implements ListenerSet.IterationFinishedEvent,
        EventDispatcher.Callback,
        FileDownloadTask.Callback,
        SuccessContinuation,
        SuccessListener {

    /**
     * The runtime type depends on the callback in use: a List of task entries, a PlayerImpl, a
     * FirebaseMessaging or an AsyncService. The wrong type fails with ClassCastException.
     */
    public final Object target;

    public CallbackBridge(Object target) {
        this.target = target;
    }

    @Override
    public void onComplete(File file) {
        List slaves = (List) target;
        NullChecks.checkNotNullParameter(slaves, "$slaves");
        NullChecks.checkNotNullParameter(file, "file");
        HashMap hashMap = null;
        Model defaultModel = Model.DEFAULT;
        // When the crash shield has blocked ModelStore, parsing is skipped, hashMap stays null and
        // no model is built.
        if (!CrashShieldHandler.isObjectCrashing(ModelStore.class)) {
            try {
                DataInputStream dataInputStream = new DataInputStream(new FileInputStream(file));
                int available;
                byte[] buffer;
                try {
                    // The buffer is sized from available(); readFully throws EOFException if fewer
                    // bytes arrive, and the catch below turns that into no model.
                    available = dataInputStream.available();
                    buffer = new byte[available];
                    dataInputStream.readFully(buffer);
                } finally {
                    dataInputStream.close();
                }
                // Layout: 4-byte little-endian length of a JSON shape header, then the float data of each tensor
                if (available < 4) {
                    hashMap = null;
                } else {
                    ByteBuffer headerBuffer = ByteBuffer.wrap(buffer, 0, 4);
                    headerBuffer.order(ByteOrder.LITTLE_ENDIAN);
                    int headerLength = headerBuffer.getInt();
                    // Tensor data starts right after the header; for example, a header length of
                    // 20 gives a data offset of 24.
                    int offset = headerLength + 4;
                    // A header that claims more bytes than the file holds yields no model.
                    if (available < offset) {
                        hashMap = null;
                    } else {
                        JSONObject jSONObject = new JSONObject(new String(buffer, 4, headerLength, Encodings.DEFAULT_CHARSET));
                        JSONArray jSONArrayNames = jSONObject.names();
                        int length = jSONArrayNames.length();
                        String[] strArr = new String[length];
                        int lastName = length - 1;
                        if (lastName >= 0) {
                            int index = 0;
                            while (true) {
                                int next = index + 1;
                                strArr[index] = jSONArrayNames.getString(index);
                                if (next > lastName) {
                                    break;
                                }
                                index = next;
                            }
                        }
                        // Tensors are read in sorted name order, so the data section must be laid
                        // out in that order, not in the JSON key order.
                        if (length > 1) {
                            Arrays.sort(strArr);
                        }
                        HashMap map = new HashMap();
                        for (int nameIndex = 0; nameIndex < length; nameIndex++) {
                            String str = strArr[nameIndex];
                            if (str != null) {
                                JSONArray jSONArray = jSONObject.getJSONArray(str);
                                int length2 = jSONArray.length();
                                int[] shape = new int[length2];
                                int lastDim = length2 - 1;
                                // count is the product of the dimensions. Shape [2,3] gives count
                                // 6 and byteCount 24, and an empty shape gives count 1, a single
                                // scalar.
                                int count = 1;
                                if (lastDim >= 0) {
                                    int dim = 0;
                                    while (true) {
                                        int nextDim = dim + 1;
                                        shape[dim] = jSONArray.getInt(dim);
                                        count *= shape[dim];
                                        if (nextDim > lastDim) {
                                            break;
                                        }
                                        dim = nextDim;
                                    }
                                }
                                int byteCount = count * 4;
                                // A tensor that runs past the end of the file discards the whole
                                // map, not just that tensor.
                                if (offset + byteCount > available) {
                                    map = null;
                                    break;
                                }
                                ByteBuffer dataBuffer = ByteBuffer.wrap(buffer, offset, byteCount);
                                dataBuffer.order(ByteOrder.LITTLE_ENDIAN);
                                Tensor tensor = new Tensor(shape);
                                // Copies count little-endian floats into the tensor's data array;
                                // offset then advances to the next tensor.
                                dataBuffer.asFloatBuffer().get(tensor.data, 0, count);
                                map.put(str, tensor);
                                offset += byteCount;
                            }
                        }
                        hashMap = map;
                    }
                }
            } catch (Exception ignored) {
            } catch (Throwable throwable) {
                CrashShieldHandler.handleThrowable(throwable, ModelStore.class);
            }
        }
        HashMap hashMap2 = null;
        if (hashMap != null) {
            hashMap2 = new HashMap();
            Map keyMap = null;
            if (!CrashShieldHandler.isObjectCrashing(Model.class)) {
                try {
                    keyMap = Model.keyMap;
                } catch (Throwable throwable) {
                    CrashShieldHandler.handleThrowable(throwable, Model.class);
                }
            }
            // Keys found in keyMap are renamed. All other keys pass through unchanged.
            // A blocked Model leaves keyMap null; the model is then skipped, not read through null.
            if (keyMap == null) { hashMap2 = null; } else
            for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
                String key = (String) entry.getKey();
                if (keyMap.containsKey(entry.getKey())) {
                    key = (String) keyMap.get(entry.getKey());
                    // A key that keyMap maps to null drops the whole model, not just that entry.
                    if (key == null) {
                        hashMap2 = null;
                        break;
                    }
                }
                hashMap2.put(key, entry.getValue());
            }
        }
        Model model = null;
        if (hashMap2 != null) {
            try {
                // A failing Model constructor is swallowed; model stays null and no rule files are
                // processed.
                model = new Model(hashMap2, null);
            } catch (Exception ignored) {
            }
        }
        if (model != null) {
            Iterator it = slaves.iterator();
            while (it.hasNext()) {
                ModelRegistry.TaskEntry slave = (ModelRegistry.TaskEntry) it.next();
                // The rule file name is built from the entry's name, an underscore, its version
                // and the suffix "_rule", and is resolved in the model directory.
                String ruleFileName = StringBuilders.appendAndBuild(new StringBuilder().append(slave.name).append('_'), slave.version, "_rule");
                String ruleUrl = slave.ruleUrl;
                RuleFileHandler handler = new RuleFileHandler(slave, model);
                File ruleFile = new File(ModelStore.getModelDir(), ruleFileName);
                // Nothing is downloaded when the entry has no URL or the file is already on disk;
                // the handler gets the local file at once.
                if (ruleUrl == null || ruleFile.exists()) {
                    handler.onComplete(ruleFile);
                } else {
                    // Otherwise the rule file is downloaded to that path, with the handler as the
                    // download's callback.
                    new FileDownloadTask(ruleUrl, ruleFile, handler).execute(new String[0]);
                }
            }
        }
    }

    @Override
    public void invoke(Object obj, FlagSet flags) {
        PlayerImpl player = (PlayerImpl) target;
        Player.Listener listener = (Player.Listener) obj;
        listener.onEvents(player.wrappingPlayer, new Player.Events(flags));
    }

    @Override
    public void onSuccess(Object obj) {
        FirebaseMessaging messaging = (FirebaseMessaging) target;
        TopicSubscriber subscriber = (TopicSubscriber) obj;
        // A sync is scheduled only when auto-init is enabled, the store has a queued entry, and no
        // sync is already scheduled.
        if (messaging.isAutoInitEnabled() && subscriber.store.peek() != null) {
            boolean syncScheduled;
            // syncScheduled is read under the subscriber's lock.
            synchronized (subscriber) {
                syncScheduled = subscriber.syncScheduled;
            }
            if (!syncScheduled) {
                subscriber.scheduleSync(0L);
            }
        }
    }

    @Override
    public Task then(Object obj) {
        AsyncService service = (AsyncService) target;
        Result result = (Result) obj;
        // Fails with NullPointerException here if the target is null, before any work starts.
        service.getClass();
        ValueWrapper wrapper = new ValueWrapper(result.getValue());
        // Wraps the result's value and runs the ServiceCall on the service's executor, returning
        // that Task so callers can chain on it.
        return Tasks.call(service.executor, new ServiceCall(service, wrapper));
    }
}
