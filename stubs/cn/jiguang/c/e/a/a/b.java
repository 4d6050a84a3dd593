// Stand-in for a JPush core internal (cn.jiguang), as cn.jiguang.c.d.i calls it: packs data for
// the protocol; here the data passes through unchanged.
package cn.jiguang.c.e.a.a;

public class b {

    public static byte[] a(byte[] data, int mode) {
        return data;
    }
}
