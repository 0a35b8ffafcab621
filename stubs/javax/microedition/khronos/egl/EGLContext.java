package javax.microedition.khronos.egl;

/**
 * Host stand-in, not part of the game: the Android jar's EGLContext, whose getEGL() hands out EGL's
 * EGLImpl. Robolectric never loads javax classes in its sandbox, so the jar's class would load an
 * uninstrumented EGLImpl that fails on its native class init. This one takes EGLImpl from the
 * sandbox (the thread's context class loader), where {@link host.EglShadow} answers its natives.
 * It leaves out getGL(), which the game never calls: the sandbox's GL type is not the jar's.
 */
public abstract class EGLContext {
    private static EGL instance;

    public static synchronized EGL getEGL() {
        if (instance == null) {
            try {
                instance = (EGL) Class.forName("com.google.android.gles_jni.EGLImpl", true,
                        Thread.currentThread().getContextClassLoader()).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }
}
