// Stand-in for a JPush core internal (cn.jiguang), as cn.jiguang.c.d.i refers to it: a setting
// that is never set here.
package cn.jiguang.c;

public class a_2 {
    public static String f;
}
