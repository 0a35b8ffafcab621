package host;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * Host stand-in, not part of the game: a GL11 for running off-device, where no OpenGL ES driver
 * exists. It answers what the game asks of GL (fresh ids from glGenTextures and glGenBuffers,
 * glIs* true, glGetError 0, stencil bits, the current colour, glReadPixels filling the buffer with
 * the clear colour) and does nothing else: it draws nothing.
 */
public final class GlStandIn implements InvocationHandler {
    private int nextId = 1;
    private final float[] color = {1f, 1f, 1f, 1f};
    private final float[] clearColor = {0f, 0f, 0f, 1f};
    /** Number of GL calls answered, so a run can see that frames were drawn. */
    public volatile long calls;

    public static GL11 create() {
        return (GL11) Proxy.newProxyInstance(GlStandIn.class.getClassLoader(),
                new Class<?>[] {GL11.class}, new GlStandIn());
    }

    @Override
    public synchronized Object invoke(Object proxy, Method method, Object[] args) {
        ++calls;
        String name = method.getName();
        switch (name) {
        case "glGenTextures":
        case "glGenBuffers":
            if (args[1] instanceof int[]) {
                int[] ids = (int[]) args[1];
                for (int i = 0; i < (Integer) args[0]; ++i) ids[(Integer) args[2] + i] = nextId++;
            } else {
                IntBuffer ids = (IntBuffer) args[1];
                for (int i = 0; i < (Integer) args[0]; ++i) ids.put(ids.position() + i, nextId++);
            }
            return null;
        case "glIsTexture":
        case "glIsBuffer":
        case "glIsEnabled":
            return true;
        case "glColor4f":
            for (int i = 0; i < 4; ++i) color[i] = (Float) args[i];
            return null;
        case "glClearColor":
            for (int i = 0; i < 4; ++i) clearColor[i] = (Float) args[i];
            return null;
        case "glGetIntegerv":
            int value = (Integer) args[0] == GL10.GL_STENCIL_BITS ? 8 : 0;
            if (args[1] instanceof int[]) ((int[]) args[1])[(Integer) args[2]] = value;
            else ((IntBuffer) args[1]).put(((IntBuffer) args[1]).position(), value);
            return null;
        case "glGetFloatv":
            if (args[1] instanceof float[]) System.arraycopy(color, 0, args[1], (Integer) args[2], 4);
            else for (int i = 0; i < 4; ++i) ((FloatBuffer) args[1]).put(((FloatBuffer) args[1]).position() + i, color[i]);
            return null;
        case "glReadPixels":
            fill((Integer) args[2] * (Integer) args[3], (Buffer) args[6]);
            return null;
        case "glGetString":
            return "";
        default:
            Class<?> type = method.getReturnType();
            return type == boolean.class ? Boolean.FALSE : type == int.class ? Integer.valueOf(0) : null;
        }
    }

    /** Fills count RGBA pixels with the clear colour. */
    private void fill(int count, Buffer buffer) {
        int r = Math.round(clearColor[0] * 255), g = Math.round(clearColor[1] * 255);
        int b = Math.round(clearColor[2] * 255), a = Math.round(clearColor[3] * 255);
        if (buffer instanceof IntBuffer) {
            // bytes R, G, B, A in memory, read as a little-endian int
            int pixel = (a << 24) | (b << 16) | (g << 8) | r;
            IntBuffer ints = (IntBuffer) buffer;
            for (int i = 0; i < count && ints.position() + i < ints.limit(); ++i) ints.put(ints.position() + i, pixel);
        } else {
            ByteBuffer bytes = (ByteBuffer) buffer;
            for (int i = 0; i < count && bytes.position() + 4 * i + 3 < bytes.limit(); ++i) {
                int at = bytes.position() + 4 * i;
                bytes.put(at, (byte) r).put(at + 1, (byte) g).put(at + 2, (byte) b).put(at + 3, (byte) a);
            }
        }
    }
}
