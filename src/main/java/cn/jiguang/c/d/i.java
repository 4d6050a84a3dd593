/*
 * Routes push-service actions, each an action string plus a Bundle, either to PushService through
 * an explicit startService intent or to handlers run in this process. a() returns a lazily created
 * shared instance, guarded by the lock object c. The private b(Context) runs once and caches the
 * application context and three flags, one of them telling whether this is the app's main process.
 * The public a(...) always hands the request to the cn.jiguang.c.f.d executor as a j task with
 * mode 1. The public b(...) first requires JCoreInterface.init to succeed, then either queues a j
 * task with mode 0 or starts the service at once, depending on cn.jiguang.c.b.b.c().
 */
package cn.jiguang.c.d;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jiguang.api.JCoreInterface;
import cn.jiguang.c.a_2;
import cn.jiguang.service.Protocol;
import cn.jpush.android.service.PushService;

import java.util.Iterator;

public final class i
{
    /**
     * Shared instance made by a(); stays null until the first call.
     */
    private static i d_3;
    /**
     * Table of 23 strings filled by the static block and used as log tags, messages, action names
     * and Bundle keys; index 0 is the log tag throughout.
     */
    static final String[] z;
    /**
     * Lock for creating the shared instance; the static block creates it only after z is
     * published.
     */
    private static Object c;
    /**
     * Set at the end of b(Context) so that the setup inside it runs only once per instance.
     */
    private boolean a_3;
    /**
     * Application context taken from the first context passed in, so the shared instance holds no
     * Activity.
     */
    Context b_3;
    /**
     * Result of cn.jiguang.f.a.p on the first context; a(Context) returns it.
     */
    private boolean e_2;
    /**
     * True only when e_2 is true and cn.jiguang.f.a.q also returns true.
     */
    private boolean f_2;
    /**
     * True when the current process name matches the package name, which is Android's default
     * process.
     */
    boolean g_2;
    
    // decodes the string table
    static {
        final String[] strings = new String[23];
        int slot = 0;
        String encoded = "";
        int step = -1;
        // Each pass turns the chars of encoded into one string, stores it in strings[slot], then
        // moves slot and step on to the next entry.
        decode: while (true) {
            final char[] chars = encoded.toCharArray();
            final int length = chars.length;
            int pos = 0;
            int state;
            if (length <= 1) {
                state = 0;
            }
            else {
                state = 1;
            }
            while (true) {
                if (state == 0) {
                    int start = pos;
                    char[] buffer = chars;
                    while (true) {
                        final char ch = buffer[pos];
                        int key;
                        // Each char is XORed with one of five keys, chosen by its index modulo 5,
                        // so the key sequence repeats every five chars.
                        switch (start % 5) {
                            case 0: {
                                key = 71;
                                break;
                            }
                            case 1: {
                                key = 94;
                                break;
                            }
                            case 2: {
                                key = 3;
                                break;
                            }
                            case 3: {
                                key = 95;
                                break;
                            }
                            default: {
                                key = 125;
                                break;
                            }
                        }
                        buffer[pos] = (char)(key ^ ch);
                        pos = start + 1;
                        if (length != 0) {
                            break;
                        }
                        buffer = chars;
                        start = pos;
                        pos = length;
                    }
                    state = 1;
                    continue;
                }
                if (length <= pos) {
                    final String value = new String(chars).intern();
                    // step starts at -1, so the default branch fills slot 0 first; steps 0 to 20
                    // fill slots 1 to 21, and step 21 fills slot 22 and finishes.
                    switch (step) {
                        case 0: {
                            strings[slot] = value;
                            slot = 2;
                            encoded = "";
                            step = 1;
                            continue decode;
                        }
                        case 1: {
                            strings[slot] = value;
                            slot = 3;
                            encoded = "";
                            step = 2;
                            continue decode;
                        }
                        case 2: {
                            strings[slot] = value;
                            slot = 4;
                            encoded = "";
                            step = 3;
                            continue decode;
                        }
                        case 3: {
                            strings[slot] = value;
                            slot = 5;
                            encoded = "";
                            step = 4;
                            continue decode;
                        }
                        case 4: {
                            strings[slot] = value;
                            slot = 6;
                            encoded = "";
                            step = 5;
                            continue decode;
                        }
                        case 5: {
                            strings[slot] = value;
                            slot = 7;
                            encoded = "";
                            step = 6;
                            continue decode;
                        }
                        case 6: {
                            strings[slot] = value;
                            slot = 8;
                            encoded = "";
                            step = 7;
                            continue decode;
                        }
                        case 7: {
                            strings[slot] = value;
                            slot = 9;
                            encoded = "";
                            step = 8;
                            continue decode;
                        }
                        case 8: {
                            strings[slot] = value;
                            slot = 10;
                            encoded = "";
                            step = 9;
                            continue decode;
                        }
                        case 9: {
                            strings[slot] = value;
                            slot = 11;
                            encoded = "";
                            step = 10;
                            continue decode;
                        }
                        case 10: {
                            strings[slot] = value;
                            slot = 12;
                            encoded = "";
                            step = 11;
                            continue decode;
                        }
                        case 11: {
                            strings[slot] = value;
                            slot = 13;
                            encoded = "";
                            step = 12;
                            continue decode;
                        }
                        case 12: {
                            strings[slot] = value;
                            slot = 14;
                            encoded = "";
                            step = 13;
                            continue decode;
                        }
                        case 13: {
                            strings[slot] = value;
                            slot = 15;
                            encoded = "";
                            step = 14;
                            continue decode;
                        }
                        case 14: {
                            strings[slot] = value;
                            slot = 16;
                            encoded = "";
                            step = 15;
                            continue decode;
                        }
                        case 15: {
                            strings[slot] = value;
                            slot = 17;
                            encoded = "";
                            step = 16;
                            continue decode;
                        }
                        case 16: {
                            strings[slot] = value;
                            slot = 18;
                            encoded = "";
                            step = 17;
                            continue decode;
                        }
                        case 17: {
                            strings[slot] = value;
                            slot = 19;
                            encoded = "";
                            step = 18;
                            continue decode;
                        }
                        case 18: {
                            strings[slot] = value;
                            slot = 20;
                            encoded = "";
                            step = 19;
                            continue decode;
                        }
                        case 19: {
                            strings[slot] = value;
                            slot = 21;
                            encoded = "";
                            step = 20;
                            continue decode;
                        }
                        case 20: {
                            strings[slot] = value;
                            slot = 22;
                            encoded = "";
                            step = 21;
                            continue decode;
                        }
                        case 21: {
                            strings[slot] = value;
                            // z is assigned only here, once all 23 slots are filled.
                            z = strings;
                            i.c = new Object();
                            break decode;
                        }
                        default: {
                            strings[slot] = value;
                            slot = 1;
                            encoded = "";
                            step = 0;
                            continue decode;
                        }
                    }
                }
                state = 0;
            }
        }
    }
    
    /**
     * Creates the instance under lock c, so concurrent first calls still produce a single
     * instance.
     */
    public static i a() {
        synchronized (i.c) {
            if (i.d_3 == null) {
                i.d_3 = new i();
            }
        }
        return i.d_3;
    }
    
    /**
     * Handles one action in this process, comparing it against the z entries in turn. Unmatched
     * actions are only logged. action must be non-null because the first test calls action.equals.
     * bundle must be non-null on every branch that reads from it. The core from
     * cn.jiguang.c.b.e.a() receives the cached context first, whatever the action.
     */
    static void access$4600(final i helper, final String action, final Bundle bundle) {
        cn.jiguang.d.d.c(i.z[0], new StringBuilder(i.z[6]).append(action).append(i.z[1]).append(bundle).toString());
        cn.jiguang.c.b.e.a().a(helper.b_3);
        if (action.equals(i.z[11])) {
            // A value of 0 in cn.jiguang.c.b.g.a_3 makes this branch, and the next, call f() on
            // the core instead of using a handle.
            if (cn.jiguang.c.b.g.a_3.get() == 0L) {
                cn.jiguang.c.b.e.a().f();
            }
        }
        else if (action.equals(i.z[10])) {
            if (cn.jiguang.c.b.g.a_3.get() == 0L) {
                cn.jiguang.c.b.e.a().f();
            }
            else {
                // The payload bytes are transformed with mode 1 before Protocol.SendData sends
                // them with the handle from g.a_3 and an int taken from the Bundle.
                final byte[] data = cn.jiguang.c.e.a.a.b.a(bundle.getByteArray(i.z[2]), 1);
                final int number = bundle.getInt(i.z[4]);
                Protocol.SendData(cn.jiguang.c.b.g.a_3.get(), data, number);
            }
        }
        else if (i.z[7].equals(action)) {
            cn.jiguang.c.b.e.a().b(bundle);
        }
        else if (i.z[12].equals(action)) {
            cn.jiguang.c.b.e.a().a(bundle);
        }
        else if (action.equals(i.z[5])) {
            final String param = bundle.getString(i.z[13]);
            a.a();
            a.a(helper.b_3, param, cn.jiguang.c.b.g.a_3.get(), bundle, cn.jiguang.c.b.e.a().b());
        }
        else if (action.equals(i.z[3])) {
            final String param = bundle.getString(i.z[13]);
            cn.jiguang.c.b.e.a().a(param, bundle, a_2.f);
        }
        else if (action.equals(i.z[9])) {
            final String param = bundle.getString(i.z[13]);
            final cn.jiguang.c.b.e core = cn.jiguang.c.b.e.a();
            final String ignored = a_2.f;
            core.a(param, bundle);
        }
        else if (action.equals(i.z[15])) {
            final byte[] byteArray = bundle.getByteArray(i.z[2]);
            final int number = bundle.getInt(i.z[14]);
            final String param = bundle.getString(i.z[13]);
            cn.jiguang.c.b.e.a();
            cn.jiguang.c.b.e.a(byteArray, param, number);
        }
        else {
            // Any action that matches no z entry ends here and is logged without being handled.
            cn.jiguang.d.d.g(i.z[0], new StringBuilder(i.z[8]).append(action).toString());
        }
    }
    
    static boolean access$4800(final i helper, final Context context, final String action, final Bundle bundle) {
        return c(context, action, bundle);
    }
    
    /**
     * Returns true only when startService returns without throwing. A SecurityException is logged
     * and gives false; any other exception is not caught. A null bundle just means the intent
     * carries no extras.
     */
    static boolean c(final Context context, final String action, final Bundle bundle) {
        boolean started = false;
        try {
            final Intent intent = new Intent(context, PushService.class);
            intent.setAction(action);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            context.startService(intent);
            started = true;
        }
        catch (SecurityException ex) {
            cn.jiguang.d.d.h(i.z[0], new StringBuilder(i.z[16]).append(ex.getMessage()).toString());
        }
        return started;
    }
    
    /**
     * One-time setup, skipped once a_3 is set. Later calls with a different context change
     * nothing.
     */
    private void b(final Context context) {
        if (!this.a_3) {
            this.b_3 = context.getApplicationContext();
            this.e_2 = cn.jiguang.f.a.p(context);
            if (!this.e_2) {
                // When p reports false, the static counter cn.jiguang.c.b.b.a_3 is reset to 0.
                cn.jiguang.c.b.b.a_3 = 0;
            }
            this.f_2 = (this.e_2 && cn.jiguang.f.a.q(context));
            if (!this.f_2) {
                // Runs the f singleton's setup only when f_2 is false.
                f.a().a(context);
            }
            final Context appContext = this.b_3;
            final int pid = android.os.Process.myPid();
            // Finds the name of this process by matching our pid against the running app
            // processes.
            final Iterator<ActivityManager.RunningAppProcessInfo> iterator = ((ActivityManager)appContext.getSystemService(i.z[19])).getRunningAppProcesses().iterator();
            // Stays "" when no process matches the pid, which makes g_2 false.
            String processName = "";
            while (iterator.hasNext()) {
                final ActivityManager.RunningAppProcessInfo runningAppProcessInfo = iterator.next();
                if (runningAppProcessInfo.pid == pid) {
                    processName = runningAppProcessInfo.processName;
                    break;
                }
            }
            final String packageName = this.b_3.getPackageName();
            // For package "x.y", the process "x.y" gives g_2 true and the process "x.y:remote"
            // gives false.
            if (processName != null && packageName != null && this.b_3.getPackageName().equals(processName)) {
                this.g_2 = true;
            }
            else {
                this.g_2 = false;
            }
            this.a_3 = true;
        }
    }
    
    /**
     * Logs the request, runs the one-time setup, then always queues the work as a j task with mode
     * 1 instead of running it on the caller's thread.
     */
    public final void a(final Context context, final String s, final Bundle bundle) {
        String string;
        if (bundle == null) {
            string = i.z[17];
        }
        else {
            string = bundle.toString();
        }
        cn.jiguang.d.d.c(i.z[0], new StringBuilder(i.z[18]).append(s).append(i.z[1]).append(string).toString());
        this.b(context);
        // Covers a b_3 left null by the one-time setup, so the queued task has a context.
        if (this.b_3 == null) {
            this.b_3 = context.getApplicationContext();
        }
        cn.jiguang.c.f.d.a().a(new j(this, context, s, bundle, 1));
    }
    
    /**
     * Returns the p flag, running the one-time setup first if needed.
     */
    public final boolean a(final Context context) {
        this.b(context);
        return this.e_2;
    }
    
    /**
     * The entry point that requires JCoreInterface.init to succeed before anything else happens.
     */
    public final void b(final Context context, final String s, final Bundle bundle) {
        String string;
        if (bundle == null) {
            string = i.z[17];
        }
        else {
            string = bundle.toString();
        }
        cn.jiguang.d.d.c(i.z[0], new StringBuilder(i.z[22]).append(s).append(i.z[1]).append(string).toString());
        // If init reports failure, the request is dropped and only a log line remains.
        if (!JCoreInterface.init(context, false)) {
            cn.jiguang.d.d.g(i.z[0], i.z[20]);
            return;
        }
        this.b(context);
        if (context == null) {
            cn.jiguang.d.d.g(i.z[0], i.z[21]);
            return;
        }
        // While cn.jiguang.c.b.b.c() is false the request goes to the executor as a j task with
        // mode 0; otherwise the service is started right away.
        if (!cn.jiguang.c.b.b.c()) {
            cn.jiguang.c.f.d.a().a(new j(this, context, s, bundle, 0));
            return;
        }
        // The boolean result of c is ignored here, so a failed start leaves only its log line.
        c(context, s, bundle);
    }
}
