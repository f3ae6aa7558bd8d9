// Stand-in for a bundled GL renderer library class that draws into a surface: a GlRenderer as DispatchTask case 2 uses it.
package app.render2;

public class SurfaceGlRenderer extends GlRenderer {
}
