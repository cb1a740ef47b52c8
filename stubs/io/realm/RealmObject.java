// Stand-in for the Realm database library (io.realm): base class of the stored model classes.
package io.realm;

public abstract class RealmObject {
}
