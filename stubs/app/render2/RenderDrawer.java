// Stand-in for a bundled GL renderer's drawer, frame drawer and framebuffer: GL resources, released when asked; it holds none here.
package app.render2;

public class RenderDrawer {
    public void release() {
    }
}
