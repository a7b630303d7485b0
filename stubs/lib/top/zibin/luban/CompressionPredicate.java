// Stand-in for Luban: decides which paths are compressed; the others are passed on as they are.
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
