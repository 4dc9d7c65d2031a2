package coroutine;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the coroutine context: a set of elements, each found by its key.
 */
public interface ExecContext {

    /** The element held under key, or null. */
    Element get(Key key);

    /** Every element of this context. */
    List<Element> elements();

    /** A context holding the given elements. */
    static ExecContext of(Element... elements) {
        List<Element> list = Arrays.asList(elements);
        return new ExecContext() {
            @Override
            public Element get(Key key) {
                for (Element element : list) {
                    if (element.getKey() == key) {
                        return element;
                    }
                }
                return null;
            }

            @Override
            public List<Element> elements() {
                return list;
            }
        };
    }

    /** Names one kind of element. */
    interface Key {
    }

    /** One entry of a context; alone it is a context of itself. */
    interface Element extends ExecContext {
        Key getKey();

        @Override
        default Element get(Key key) {
            return getKey() == key ? this : null;
        }

        @Override
        default List<Element> elements() {
            return Collections.singletonList(this);
        }
    }
}
