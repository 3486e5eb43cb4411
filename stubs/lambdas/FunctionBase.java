// Stand-in: Kotlin's lambda base class (kotlin.jvm.internal.Lambda) under the name the app's build
// gave it.
package lambdas;

public abstract class FunctionBase {
}
