// Stand-in for an obfuscated marker interface: it has no members.
package a.m.b.n;

public interface a {
}
