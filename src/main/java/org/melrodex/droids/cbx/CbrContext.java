/*
 * Opens each file as a RarArchive for the CbxContext base; pwd is not passed on, only the file and
 * false.
 */
package org.melrodex.droids.cbx;

import java.io.File;
import java.io.IOException;

import org.melrodex.droids.cbx.codec.CbxContext;
import org.emdev.common.archives.ArchiveFile;
import org.emdev.common.archives.rar.RarArchive;

public class CbrContext extends CbxContext
{

    @Override
    public ArchiveFile createArchive(final File file, final String pwd) throws IOException {
        return new RarArchive(file, false);
    }
}
