/*
 * Base of a property reference: the object and class that own the property, its name and
 * signature. syntheticJavaProperty marks a Java getter seen as a property. Without kotlin-reflect
 * a reference resolves to itself, and what only reflection can tell is refused.
 */
package unnamed;

import kotlin.jvm.KotlinReflectionNotSupportedError;
import kotlin.jvm.internal.CallableReference;
import kotlin.reflect.KCallable;
import kotlin.reflect.KProperty;

public abstract class PropertyReferenceBase extends CallableReference implements KProperty {
    public boolean syntheticJavaProperty;

    public PropertyReferenceBase(Object owner, Class ownerClass, String name, String simpleName) {
        super(owner, ownerClass, name, simpleName, false);
    }

    @Override
    protected KCallable computeReflected() {
        return this;
    }

    /** The reflected form, computed once. */
    public KCallable resolveReflected() {
        return compute();
    }

    private KProperty reflectedProperty() {
        KCallable reflected = resolveReflected();
        if (reflected == this) {
            throw new KotlinReflectionNotSupportedError();
        }
        return (KProperty) reflected;
    }

    @Override
    public boolean isLateinit() {
        return reflectedProperty().isLateinit();
    }

    @Override
    public boolean isConst() {
        return reflectedProperty().isConst();
    }

    @Override
    public KProperty.Getter getGetter() {
        return reflectedProperty().getGetter();
    }
}
