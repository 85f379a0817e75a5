// Stand-in for the media player's loader: runs a loadable on a thread of its own name.
package loading;

public final class TaskLoader {
    public final String name;

    public Thread thread;

    public TaskLoader(String name) {
        this.name = name;
    }

    public void startLoading(Runnable loadable) {
        thread = new Thread(loadable, name);
        thread.start();
    }
}
