/*
 * Writes triangle meshes into arrays that the caller owns, with texture coordinates taken by
 * mapping each position through clipRect. fillQuad writes 4 vertices and 6 indices; fillArc writes
 * 8 vertices and 18 indices forming a fan of 6 slices. Both start at the MeshBuffer offsets and
 * never advance them, so the caller must move the offsets before writing the next shape.
 */
package unnamed;

import android.graphics.RectF;

// 每个顶点占 5 个 float：[0]、[1]、[2] 为 X、Y、Z 坐标，[3]、[4] 为 u、v 纹理坐标
public final class VertexMeshUtil {
    /**
     * Sixteen x and y pairs, the shape both fill methods read for each point and center.
     */
    public final float[] point0 = new float[2];
    public final float[] point1 = new float[2];
    public final float[] point2 = new float[2];
    public final float[] point3 = new float[2];
    public final float[] point4 = new float[2];
    public final float[] point5 = new float[2];
    public final float[] point6 = new float[2];
    public final float[] point7 = new float[2];
    public final float[] point8 = new float[2];
    public final float[] point9 = new float[2];
    public final float[] point10 = new float[2];
    public final float[] point11 = new float[2];
    public final float[] point12 = new float[2];
    public final float[] point13 = new float[2];
    public final float[] point14 = new float[2];
    public final float[] point15 = new float[2];
    /**
     * Left -1, top +1, right +1, bottom -1, so width() is 2 and height() is -2, because RectF
     * measures bottom minus top.
     */
    public final RectF clipRect = new RectF(-1.0f, +1.0f, +1.0f, -1.0f);

    public static void fillQuad(MeshBuffer buffer, float[][] points, RectF clipRect) {
        float[] vertices = buffer.vertices;
        short[] indices = buffer.indices;
        int indexOffset = buffer.indexOffset;
        int vertexOffset = buffer.vertexOffset;
        for (int vertexIndex = 0, i = 0; i < 4; ++i, ++vertexIndex) {
            float[] vertexPoint = points[vertexIndex];

            int vertexStride = 3;
            int textureStride = 2;

            // vertexOffset counts floats rather than vertices; the index base k below is
            // vertexOffset / 5, so it must be a multiple of 5.
            int j = vertexIndex * (vertexStride + textureStride) + vertexOffset;
            vertices[j + 0] = vertexPoint[0];
            vertices[j + 1] = vertexPoint[1];
            vertices[j + 2] = 0.0f;
            // With the default clipRect, v is (y + 1) / 2, so x of -1 gives u 0, x of +1 gives u
            // 1, y of -1 gives v 0 and y of +1 gives v 1.
            vertices[j + 3] = (vertexPoint[0] - clipRect.left) / clipRect.width();
            vertices[j + 4] = (vertexPoint[1] - clipRect.bottom) / -clipRect.height();
        }

        int k = vertexOffset / (3 + 2);
        // The triangles (k, k+1, k+2) and (k+1, k+2, k+3) share the edge from point 1 to point 2,
        // so points 1 and 2 must be opposite corners of the quad.
        indices[indexOffset + 0] = (short) (k + 0);
        indices[indexOffset + 1] = (short) (k + 1);
        indices[indexOffset + 2] = (short) (k + 2);
        indices[indexOffset + 3] = (short) (k + 1);
        indices[indexOffset + 4] = (short) (k + 2);
        indices[indexOffset + 5] = (short) (k + 3);
    }

    public static void fillArc(MeshBuffer buffer, float[] center, float[] radius, float startAngle, float endAngle, RectF clipRect) {
        float[] vertices = buffer.vertices;
        short[] indices = buffer.indices;
        int vertexOffset = buffer.vertexOffset;
        int indexOffset = buffer.indexOffset;
        int sides = 6;
        for (int i = 0; i < sides; ++i) {
            // Slice 0 writes three vertices (center, first rim point, second rim point) at floats
            // 0 to 14. Each later slice writes only its far rim point, at float 5*i + 10, which is
            // vertex i + 2; for i = 1 that is float 15, vertex 3.
            int verticesOffset = vertexOffset + i * 5 + ((i > 0) ? 10 : 0);
            // Angles are in radians, as Math.cos and Math.sin take them; with start 0 and end pi,
            // slice 0 spans 0 to pi/6. radius[0] scales x and radius[1] scales y.
            float point1Angle = (endAngle - startAngle) * (i / (float) sides) + startAngle;
            float point2Angle = (endAngle - startAngle) * (((i + 1) / (float) sides)) + startAngle;

            if (i == 0) {
                // center
                vertices[verticesOffset + 0] = center[0];
                vertices[verticesOffset + 1] = center[1];
                vertices[verticesOffset + 2] = 0.0f;
                vertices[verticesOffset + 3] = (vertices[verticesOffset + 0] - clipRect.left) / clipRect.width();
                vertices[verticesOffset + 4] = (vertices[verticesOffset + 1] - clipRect.bottom) / -clipRect.height();

                // point1
                vertices[verticesOffset + 5] = radius[0] * (float) Math.cos(point1Angle) + center[0];
                vertices[verticesOffset + 6] = radius[1] * (float) Math.sin(point1Angle) + center[1];
                vertices[verticesOffset + 7] = 0.0f;
                vertices[verticesOffset + 8] = (vertices[verticesOffset + 5] - clipRect.left) / clipRect.width();
                vertices[verticesOffset + 9] = (vertices[verticesOffset + 6] - clipRect.bottom) / -clipRect.height();

                verticesOffset += 10;
            }

            // point2
            vertices[verticesOffset + 0] = radius[0] * (float) Math.cos(point2Angle) + center[0];
            vertices[verticesOffset + 1] = radius[1] * (float) Math.sin(point2Angle) + center[1];
            vertices[verticesOffset + 2] = 0.0f;
            vertices[verticesOffset + 3] = (vertices[verticesOffset + 0] - clipRect.left) / clipRect.width();
            vertices[verticesOffset + 4] = (vertices[verticesOffset + 1] - clipRect.bottom) / -clipRect.height();

            int k = (vertexOffset / 5);
            int s = indexOffset + i * (3);
            // Each slice is the fan triangle of the center and rim points i and i+1, which are
            // vertices k, k+i+1 and k+i+2; slice 5 gives k, k+6 and k+7.
            indices[s + 0] = (short) (k);
            indices[s + 1] = (short) (k + i + 1);
            indices[s + 2] = (short) (k + i + 2);
        }
    }

    public static final class MeshBuffer {
        public float[] vertices;
        public short[] indices;
        public int vertexOffset = 0;
        public int indexOffset = 0;

        public MeshBuffer(float[] vertices, short[] indices) {
            this.vertices = vertices;
            this.indices = indices;
        }
    }
}
