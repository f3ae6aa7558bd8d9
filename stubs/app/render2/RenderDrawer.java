// Stand-in for a bundled GL renderer's drawer, frame drawer and framebuffer: GL resources held until released.
package app.render2;

public class RenderDrawer {
    private boolean released;

    public void release() {
        released = true;
    }
}
