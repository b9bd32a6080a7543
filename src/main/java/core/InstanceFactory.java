package core;

/** An instance source that builds what it gives (dagger Factory). */
public interface InstanceFactory extends InstanceSource {
}
