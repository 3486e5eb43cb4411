// Stand-in: the collection type Kotlin's AbstractCollection.toString compares itself with, under
// the name the app's build gave it.
package runtime;

import java.util.Collection;

public interface CollectionRef extends Collection {
}
