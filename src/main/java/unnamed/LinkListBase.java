package unnamed;

import java.io.Serializable;

/**
 * Base of the "data" object of a link list reply.
 */
public class LinkListBase implements Serializable {
}
