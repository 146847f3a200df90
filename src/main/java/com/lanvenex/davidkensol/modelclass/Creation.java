package com.lanvenex.davidkensol.modelclass;

import java.io.File;

/**
 * One saved picture listed on the My Art screen.
 */
public class Creation {
    private File file;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
