package he.chu.yang.entity;

import java.util.List;

/** Posted on EventBus with the picked picture paths for the picture slot at position. */
public class UpdateImageEvent {

    private final List<String> paths;
    private final int position;

    public UpdateImageEvent(List<String> paths, int position) {
        this.paths = paths;
        this.position = position;
    }

    public List<String> getPaths() {
        return paths;
    }

    public int getPosition() {
        return position;
    }
}
