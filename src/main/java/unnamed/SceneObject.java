package unnamed;

import java.io.Serializable;

/** An attendance scene (a set of punch rules) by its key. */
public class SceneObject implements Serializable {
}
