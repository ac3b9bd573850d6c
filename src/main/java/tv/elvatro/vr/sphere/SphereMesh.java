/*
 * Builds the geometry for a textured half sphere that the VR renderer draws video onto.
 * executeLoad generates positions, two texture-coordinate sets and triangle indices in plain
 * arrays. It then copies each array into a native-order direct buffer and passes them to the
 * mesh's setters. The projection given to the constructor changes only the texture coordinates,
 * choosing which halves of the frame the two sets cover.
 */
package tv.elvatro.vr.sphere;

import android.content.Context;

import com.asha.vrlib.common.MDDirection;
import com.asha.vrlib.objects.MDAbsObject3D;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class SphereMesh extends MDAbsObject3D {

    private MDDirection projection = MDDirection.HORIZONTAL;

    public SphereMesh(MDDirection projection) {
        this.projection = projection;
    }

    @Override
    protected void executeLoad(Context context) {
        buildDefault(this, projection);
    }

    private static void buildDefault(MDAbsObject3D mesh, MDDirection projection) {
        // With 150 width segments, only half are generated, so the defaults give a 76 by 76 vertex
        // grid.
        float radius = 18.0f;
        int widthSegments = 150;
        int heightSegments = 75;

        buildSphere(radius, heightSegments, widthSegments, mesh, projection);
    }

    private static void buildSphere(float radius, int heightSegments, int widthSegments,
                                    MDAbsObject3D interleavedMesh, MDDirection projection) {

        float phiRange = (float) Math.PI;
        float halfPi = (float) (Math.PI / 2);
        float thetaRange = (float) (Math.PI * 2);
        float di = 1.f / (float) heightSegments;
        float dj = 1.f / (float) widthSegments;

        int vertIndex = 0;
        int vertOffset = 0;
        int uvIndex = 0;
        int i, j;

        // Rows run pole to pole (heightSegments + 1), while columns stop at widthSegments / 2, so
        // theta covers only 0 to π. The defaults give 76 × 76 = 5776 vertices, all within short
        // index range.
        int vertexCount = (heightSegments + 1) * (widthSegments / 2 + 1);

        float[] vertices = new float[vertexCount * 3];  // x, y, z * 3
        float[] uv1 = new float[vertexCount * 2]; // u, v
        float[] uv2 = new float[vertexCount * 2];

        short[] indices = new short[vertexCount * 6];  // 6 point

        for (i = 0; i <= heightSegments; i++) {
            for (j = 0; j <= (widthSegments / 2); j++) {
                float u = i * di;
                float v = j * dj;

                double theta = thetaRange * j * dj;
                float phi = phiRange * i * di;

                float x = (float) (Math.cos(theta) * Math.sin(phi));
                // Since sin(phi - π/2) = -cos(phi), y = cos(phi): row 0 sits at +radius and the
                // last row at -radius.
                float y = -(float) Math.sin(phi - halfPi);
                float z = (float) (Math.sin(theta) * Math.sin(phi));

                // u is the row fraction and v is the column fraction, which never exceeds 0.5.
                // VERTICAL gives both sets the same first coordinate and splits the second: set 1
                // spans 0.5 to 1 and set 2 spans 0 to 0.5.
                if (MDDirection.VERTICAL == projection) {
                    uv2[uvIndex] = uv1[uvIndex] = v;
                    uvIndex++;
                    uv1[uvIndex] = 1 - u * 0.5f;
                    uv2[uvIndex] = 0.5f - u * 0.5f;
                    uvIndex++;
                } else {
                    // Both sets share the second coordinate 1 - u, and set 2's first coordinate is
                    // shifted by 0.5, so set 1 spans 0 to 0.5 and set 2 spans 0.5 to 1.
                    uv2[uvIndex] = (uv1[uvIndex] = v) + 0.5f;
                    uvIndex++;
                    uv2[uvIndex] = uv1[uvIndex] = 1 - u;
                    uvIndex++;
                }

                // position
                vertices[vertIndex] = x * radius;
                vertOffset = vertIndex + 1;
                vertices[vertOffset] = y * radius;
                vertOffset++;
                vertices[vertOffset] = z * radius;
                vertIndex = vertOffset + 1;
            }
        }

        // 3 point draw. Indices
        int ii = 0;
        for (i = 0; i < heightSegments; i++) {
            for (j = 0; j < widthSegments / 2; j++) {

                // Each grid cell becomes two triangles with a row stride of widthSegments / 2 + 1
                // (76), so cell (0,0) yields 0,76,1 and 1,76,77.
                indices[ii++] = (short) (i * (widthSegments / 2 + 1) + j);
                indices[ii++] = (short) ((i + 1) * (widthSegments / 2 + 1) + j);
                indices[ii++] = (short) (i * (widthSegments / 2 + 1) + j + 1);

                indices[ii++] = (short) (i * (widthSegments / 2 + 1) + j + 1);
                indices[ii++] = (short) ((i + 1) * (widthSegments / 2 + 1) + j);
                indices[ii++] = (short) ((i + 1) * (widthSegments / 2 + 1) + j + 1);
            }
        }

        // OpenGL ES reads vertex data from direct buffers in native byte order; resetting position
        // to 0 makes reads start at the first element.
        ByteBuffer bb = ByteBuffer.allocateDirect(vertices.length * 4);
        bb.order(ByteOrder.nativeOrder());
        FloatBuffer fb = bb.asFloatBuffer();
        fb.put(vertices);
        fb.position(0);

        ByteBuffer bb2 = ByteBuffer.allocateDirect(uv1.length * 4);
        bb2.order(ByteOrder.nativeOrder());
        FloatBuffer uvBuffer = bb2.asFloatBuffer();
        uvBuffer.put(uv1);
        uvBuffer.position(0);

        ByteBuffer bb5 = ByteBuffer.allocateDirect(uv2.length * 4);
        bb5.order(ByteOrder.nativeOrder());
        FloatBuffer uvBuffer2 = bb5.asFloatBuffer();
        uvBuffer2.put(uv2);
        uvBuffer2.position(0);

        ByteBuffer bb3 = ByteBuffer.allocateDirect(indices.length * 2); // short is 2 bytes, not 4
        bb3.order(ByteOrder.nativeOrder());
        ShortBuffer icBuffer = bb3.asShortBuffer();
        icBuffer.put(indices);
        icBuffer.position(0);

        interleavedMesh.setIndicesBuffer(icBuffer);
        interleavedMesh.setTexCoordinateBuffer(0, uvBuffer);
        interleavedMesh.setTexCoordinateBuffer(1, uvBuffer2);
        // The same position buffer fills slots 0 and 1, so both texture sets map onto identical
        // geometry.
        interleavedMesh.setVerticesBuffer(0, fb);
        interleavedMesh.setVerticesBuffer(1, fb);
        interleavedMesh.setNumIndices(indices.length);
    }
}
