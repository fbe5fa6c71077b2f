package unnamed;

import java.io.DataInputStream;

import javax.microedition.m3g.AnimationController;
import javax.microedition.m3g.Appearance;
import javax.microedition.m3g.CompositingMode;
import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Loader;
import javax.microedition.m3g.PolygonMode;
import javax.microedition.m3g.SkinnedMesh;
import javax.microedition.m3g.Transform;
import javax.microedition.m3g.World;

/* an animated 3D model loaded from an M3G file, with its animation segments read from an mtra file */
public final class ActorModel {

    private World world = null;
    // body mesh and optional second mesh (loadWithOneMesh vs loadWithTwoMeshes)
    private SkinnedMesh bodyMesh;
    private SkinnedMesh secondMesh;
    private AnimationController animController;
    private int animTime = 0;
    private Segment[] segments;
    // the mtra file stores the scale times ten
    private float unitScale = 65536.0F;
    // reciprocal of unitScale
    private float invUnitScale = 1.5258789E-5F;

    // loads the m3g model and mtra animation file by path, sets one or two meshes
    public ActorModel(String modelPath, String animPath) {
        // The animation file is read first because it supplies the mesh ids, and loadWithTwoMeshes
        // needs its segments.
        int[] modelIds = null;
        modelIds = readAnimationFile(animPath);
        initModel(modelPath, modelIds);
    }

    // loads a model that has no animation file (the ring); its mesh has user ID 1
    public ActorModel(String modelPath) {
        try {
            world = (World) Loader.load(modelPath)[0];
        } catch (Exception e) {
            System.out.println("cannot load model from " + modelPath);
        }
        bodyMesh = (SkinnedMesh) world.find(1);
    }

    private void initModel(String modelPath, int[] modelIds) {
        // Two ids are the body mesh and the animation controller. Three add a second mesh unpacked
        // from the id code.
        if (modelIds.length == 2) {
            loadWithOneMesh(modelPath, modelIds[0], modelIds[1]);
        } else {
            loadWithTwoMeshes(modelPath, modelIds[0], modelIds[1], modelIds[2]);
        }
    }

    // initializes the model with one mesh
    private void loadWithOneMesh(String modelPath, int bodyId, int animId) {
        try {
            // The first root object in the file is taken as the World.
            world = (World) Loader.load(modelPath)[0];
        } catch (Exception e) {
            System.out.println("cannot load model from " + modelPath);
        }
        // Objects are looked up by the M3G user IDs read from the mtra file.
        bodyMesh = (SkinnedMesh) world.find(bodyId);
        animController = (AnimationController) world.find(animId);
        if (bodyMesh == null) {
            System.out.println("Error - skinned mesh not found!!");
            return;
        }
        if (animController == null) {
            System.out.println("Error - animationController not found!!");
            return;
        }
    }

    // initializes the model with two meshes
    private void loadWithTwoMeshes(String modelPath, int bodyId, int animId, int armorId) {
        try {
            world = (World) Loader.load(modelPath)[0];
        } catch (Exception e) {
            System.out.println("cannot load model from " + modelPath);
        }
        bodyMesh = (SkinnedMesh) world.find(bodyId);
        animController = (AnimationController) world.find(animId);
        secondMesh = (SkinnedMesh) world.find(armorId);
        if (bodyMesh == null) {
            System.out.println("Error - skinned mesh not found!!");
            return;
        }
        if (secondMesh == null) {
            System.out.println("Error - second skinned mesh not found!!");
            return;
        }
        if (animController == null) {
            System.out.println("Error - animationController not found!!");
            return;
        }
        // two-mesh models span the full first-to-last segment range
        animController.setActiveInterval(
                segments[0].start, segments[segments.length - 1].end);
        // Speed 1.0 with reference world time 0, so sequence time equals world time.
        animController.setSpeed(1.0f, 0);
    }

    // applies a texture (by path) to the body mesh at the given unit
    public final void setBodyTexture(String texturePath, int unit) {
        applyTexture(bodyMesh, texturePath, unit);
    }

    // applies a texture (by path) to the second mesh at unit 0
    public final void setSecondTexture(String texturePath) {
        applyTexture(secondMesh, texturePath, 0);
    }

    // creates and applies the compositing mode and appearance to the target skinned mesh
    private static void applyTexture(SkinnedMesh mesh, String texturePath, int unit) {
        System.out.println("Trying to set texture in skinned animated mesh " + texturePath);
        TextureHolder tw = new TextureHolder(texturePath);
        Appearance appearance = new Appearance();
        appearance.setTexture(unit, tw.texture);
        CompositingMode compositingMode = new CompositingMode();
        compositingMode.setAlphaWriteEnable(false);
        // The textured colour overwrites the framebuffer without blending.
        compositingMode.setBlending(CompositingMode.REPLACE);
        compositingMode.setColorWriteEnable(true);
        compositingMode.setDepthTestEnable(true);
        compositingMode.setDepthWriteEnable(true);
        appearance.setCompositingMode(compositingMode);
        PolygonMode polygonMode = new PolygonMode();
        polygonMode.setCulling(PolygonMode.CULL_FRONT);
        polygonMode.setShading(PolygonMode.SHADE_FLAT);
        polygonMode.setTwoSidedLightingEnable(false);
        polygonMode.setWinding(PolygonMode.WINDING_CW);
        appearance.setPolygonMode(polygonMode);
        // Only submesh 0 receives this appearance, and it replaces the one loaded from the file.
        mesh.setAppearance(0, appearance);
    }

    // check if this model has two meshes
    public final boolean hasSecondMesh() {
        if (secondMesh == null) {
            return false;
        }
        return true;
    }

    // renders the body mesh and the optional second mesh using the given transform and graphics object
    public final void render(Graphics3D g3d, Transform transform) {
        // Both meshes are drawn with the same transform.
        g3d.render(bodyMesh, transform);
        if (secondMesh != null) {
            g3d.render(secondMesh, transform);
        }
    }

    // sets the current animation time in ticks and returns the new time
    private int setAnimTime(int time) {
        animTime = time;
        return animTime;
    }

    // poses the model at the start of the given segment plus a scaled offset of delta
    public final void advance(int segId, int delta) {
        // The offset is delta * invUnitScale * 160 ticks. With the default scale 65536, a delta of
        // 65536 gives 160. With a file scale of 2.0, a delta of 1 gives 80. segId must index a
        // segment read from the file.
        setAnimTime(segments[segId].start + (int) (delta * invUnitScale * 160.0F));
        world.animate(animTime);
    }

    // reads the mtra animation file, sets up segments, and returns an array of key mesh ids
    private int[] readAnimationFile(String mtrPath) {
        DataInputStream is = null;
        try {
            Object reference = new Object();
            // The path is resolved as a resource. A missing resource or any read error ends in the
            // catch, which returns null.
            is = new DataInputStream(reference.getClass().getResourceAsStream(mtrPath));
            // Segments from an earlier read are dropped before the new ones are built.
            clearSegments();
            // The file's first int is the scale times ten, so 20 gives 2.0. A zero makes
            // invUnitScale infinite.
            unitScale = 0.1F * is.readInt();
            invUnitScale = 1.0F / unitScale;
            int[] modelIds = null;
            int idCode = is.readInt();
            // a code above 1000 packs the second mesh id in the thousands
            if (idCode > 1000) {
                modelIds = new int[3];
                modelIds[0] = idCode % 1000;
                // The animation controller id follows the code in both layouts.
                modelIds[1] = is.readInt();
                modelIds[2] = idCode / 1000;
            } else {
                modelIds = new int[2];
                modelIds[0] = idCode;
                modelIds[1] = is.readInt();
            }
            int num_Segments = is.readInt();
            int version = is.readInt();
            // Version 2 records hold start and end, and version 3 adds a loop count. Any other
            // version leaves segments null.
            if (version == 2) {
                segments = new Segment[num_Segments];
                int segId = 0;
                while (segId < num_Segments) {
                    int start = is.readInt();
                    int end = is.readInt();
                    // Version 2 segments get a loop count of 0.
                    segments[segId] = new Segment(start, end, 1.0F, 0);
                    segId++;
                }
            } else if (version == 3) {
                segments = new Segment[num_Segments];
                int segId = 0;
                while (segId < num_Segments) {
                    int start = is.readInt();
                    int end = is.readInt();
                    int loopCount = is.readInt();
                    segments[segId] = new Segment(start, end, 1.0F, loopCount);
                    segId++;
                }
            }
            is.close();
            return modelIds;
        } catch (Exception e) {
            System.out.println("Actor : can't load mtra " + e.toString());
            try { is.close(); } catch (Exception closeError) { }
            return null;
        }
    }

    // releases all segment array elements and the array
    private void clearSegments() {
        if (segments != null) {
            int i = 0;
            while (i < segments.length) {
                segments[i] = null;
                i++;
            }
            segments = null;
        }
    }
}
