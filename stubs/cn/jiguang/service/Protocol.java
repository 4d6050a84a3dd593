// Stand-in for the JPush core (cn.jiguang): the native push protocol. Nothing is sent; there is
// no push server.
package cn.jiguang.service;

public class Protocol {

    public static void SendData(long connection, byte[] data, int number) {
    }
}
