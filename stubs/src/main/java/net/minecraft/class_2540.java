// Stand-in for Minecraft's PacketByteBuf (class_2540): a plain growable byte buffer.
package net.minecraft;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class class_2540 {
    private byte[] data = new byte[64];
    private int writerIndex, readerIndex;

    private ByteBuffer out(int n) {
        if (writerIndex + n > data.length) data = Arrays.copyOf(data, Math.max(data.length * 2, writerIndex + n));
        ByteBuffer b = ByteBuffer.wrap(data, writerIndex, n);
        writerIndex += n;
        return b;
    }

    private ByteBuffer in(int n) {
        if (readerIndex + n > writerIndex) throw new IndexOutOfBoundsException("read past the written bytes");
        ByteBuffer b = ByteBuffer.wrap(data, readerIndex, n);
        readerIndex += n;
        return b;
    }

    public void method_52940(double v) { out(8).putDouble(v); } // writeDouble
    public double readDouble() { return in(8).getDouble(); }
    public void writeFloat(float v) { out(4).putFloat(v); }
    public float readFloat() { return in(4).getFloat(); }
    public void writeInt(int v) { out(4).putInt(v); }
    public int readInt() { return in(4).getInt(); }
    public void writeBoolean(boolean v) { out(1).put((byte) (v ? 1 : 0)); }
    public boolean readBoolean() { return in(1).get() != 0; }

    public void writeString(String s) {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        // The length goes as a fixed four-byte int, where Minecraft writes a VarInt and caps it.
        writeInt(b.length);
        out(b.length).put(b);
    }

    public String readString() {
        int n = readInt();
        byte[] b = new byte[n];
        in(n).get(b);
        return new String(b, StandardCharsets.UTF_8);
    }
}
