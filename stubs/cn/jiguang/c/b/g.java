// Stand-in for a JPush core internal (cn.jiguang), as cn.jiguang.c.d.i reads it: the push
// connection id, 0 while not connected (always, here).
package cn.jiguang.c.b;

import java.util.concurrent.atomic.AtomicLong;

public class g {
    public static final AtomicLong a_3 = new AtomicLong();
}
