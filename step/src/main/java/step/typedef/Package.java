package step.typedef;

import java.util.Hashtable;
import java.util.Map;

/**
 * Packages are interned by full name, so identity equality is enough to compare them.
 */
public class Package {

    // Constructors

    private Package(String name, Package parent) {
	_name = name;
	assert(_name != null);
	_parent = parent;
    }


    // Instance creation

    /**
     * return a unique package instance with the specified name and parent 
     */
    public static Package v(String name, Package parent) {
        Package pkg;
        int r;

        // The cache is keyed by the full name, so "a.b" under ROOT and "b" under package "a" give
        // the same instance.
        String fullName = parent.qualify(name);
        pkg = (Package) _NameToPackage.get(fullName);
        if (pkg == null) {
            // A dotted name is split at its last separator so that each level becomes its own
            // Package with the right parent.
            if (((r = name.lastIndexOf(SEPARATOR)) >= 0)) {
                parent = Package.v(name.substring(0, r), parent);
                name = name.substring(r + 1);
            }
            _NameToPackage.put(fullName, pkg = new Package(name, parent));
        }

        return pkg;
    }

    /**
     * return a unique package instance with the specified name 
     */
    public static Package v(String name) {
        return Package.v(name, ROOT);
    }


    // Manipulation operations

    /**
     *  returns the name of the package
     */
    public String getName() {
        return _name;
    }

    /**
     *  returns the fully qualified name of the package, including
     *  its parent context(s)
     */
    public String getFullName() {
        // ROOT has the empty name and is never used as a prefix, so top-level packages have no
        // leading separator.
        return (this == ROOT ? getName() : getParent().qualify(getName()));
    }
    
    /**
     *  qualifies the name of a class or package using the full name
     *  of the package as context
     */
    public String qualify(String name) {
        assert(name != null);
	return (this == ROOT ? name
		: new StringBuffer().append
		(getFullName()).append(SEPARATOR).append(name).toString());
    }
    
    /**
     *  returns the parent context of the package
     */
    public Package getParent() {
        return _parent;
    }


    // from Object

    public boolean equals(Object object) {
	return (object == this);
    }

    public int hashCode() {
	// Consistent with identity equality, because each full name maps to only one instance.
	return (this == ROOT
		? getName().hashCode()
		: (getName().hashCode() + getParent().hashCode()));
    }

    public String toString() {
	return getFullName();
    }


    // Attributes

    /**
     *  package separator
     */
    public static final String SEPARATOR = ".";

    /**
     *  the root package
     */
    public static final Package ROOT;

    private static Map _NameToPackage = new Hashtable();
    private String _name;
    private Package _parent;

    static {
        // ROOT is registered under "" so that lookups through qualify() on ROOT find it.
        Package pkg = new Package("", null);
        _NameToPackage.put("", pkg);
        ROOT = pkg;
    }

}
