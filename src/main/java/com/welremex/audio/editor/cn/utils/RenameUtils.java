/*
 * Static helpers that split paths into parent, name and suffix, check names, and build a free
 * target path for renaming a file. The three-argument rename is the core: it forces the old file's
 * suffix onto the new name, rejects names shorter than five characters, asks noRepeatCheck for an
 * unused path in the same folder, and touches the disk only when realRename is true. The other
 * rename overloads build or choose their arguments and then call it.
 */
package com.welremex.audio.editor.cn.utils;

import com.fm.commons.util.FileUtils;
import com.fm.commons.util.StringUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RenameUtils {
    /**
     * A character class of ASCII and full-width punctuation; a single match anywhere in a file
     * name makes isSpecial true.
     */
    public static String CHECK_REX_STR = "[`~!@#$%^&*()+=|{}':;',\\[\\]<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";

    public static String getNameWithFile(String fileName) {
        File item = new File(fileName);
        return item.getName();
    }

    public static String getNameWithPath(String path, boolean suffix) {
        if (StringUtils.isEmpty(path)) {
            return "";
        }
        String suffStr = FileUtils.getSuffix(path);
        // replace removes every occurrence of the suffix text in the path, not only the ending.
        path = path.replace(suffStr, "");
        // With no '/' in the path, lastIndexOf gives -1, so the whole remaining string is used.
        String namePrefix = path.substring(path.lastIndexOf("/") + 1);
        return suffix ? (namePrefix + suffStr) : namePrefix;
    }

    public static String getPathParent(String path) {
        // The result keeps the trailing slash, and a path with no slash gives an empty string.
        return path.substring(0, path.lastIndexOf("/") + 1);
    }

    /**
     * 检查是否为空或者长度小于5
     */
    public static boolean isEmpty(String nameInput) {
        if (StringUtils.isEmpty(nameInput)) {
            return true;
        }
        // For example, "abcd" counts as empty and "abcde" does not.
        return nameInput.length() >= 5 ? false : true;
    }

    public static boolean isSpecial(String path) {
        String fileName = getNameWithFile(path);
        // Names longer than 48 characters are special without checking the pattern.
        if ((fileName.length() > 48)) {
            return true;
        }
        Pattern pattern = Pattern.compile(CHECK_REX_STR);
        Matcher matcher = pattern.matcher(fileName);
        return matcher.find();
    }

    /**
     * 将路径合并，如果文件存在，添加标记处理进行处理
     */
    public static String noRepeatCheck(String newName, int num, String oldPath, String suffix) {
        // Recursion tries numbered names until one is free: with suffix ".mp3", a taken "a.mp3"
        // becomes "a(1).mp3", and if that is also taken, "(1)" is stripped and "a(2).mp3" is
        // tried.
        String path = getPathParent(oldPath) + newName;
        if (FileUtils.exists(path)) {
            String newNamePure = newName.replace(suffix, "");
            if (newNamePure.contains("(") && newNamePure.contains(")")) {
                //说明有重复标记
                String repeatStr = newNamePure.substring(newNamePure.lastIndexOf("("), newNamePure.lastIndexOf(")") + 1);
                newNamePure = newNamePure.replace(repeatStr, "");
            }
            newName = newNamePure + "(" + num + ")" + suffix;
            return noRepeatCheck(newName, (++num), oldPath, suffix);
        }
        return path;
    }

    public static String rename(String oldPath, boolean real) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        String suffix = FileUtils.getSuffix(oldPath);
        // A 14-digit timestamp is appended to the bare name, so two renames within the same second
        // produce the same base name and rely on noRepeatCheck.
        String newName = getNameWithPath(oldPath, false) + (format.format(new Date()));
        return rename(newName + suffix, oldPath, real);
    }

    /**
     * Only a name is built, with no folder, no collision check and no disk access.
     */
    public static String renameNoSuffix(String oldPath, boolean suffix) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        String suffixStr = FileUtils.getSuffix(oldPath);
        String newName = getNameWithPath(oldPath, false) + (format.format(new Date()));
        return suffix ? (newName + suffixStr) : newName;
    }

    public static String rename(String newName, String filePath, boolean realRename) {
        String filePathSuffix = FileUtils.getSuffix(filePath);
        String fileNameSuffix;
        fileNameSuffix = FileUtils.getSuffix(newName);
        // A new name whose suffix differs from the file's gets the file's suffix appended, so a
        // rename keeps the file type.
        if (!fileNameSuffix.equals(filePathSuffix)) {
            newName = newName + filePathSuffix;
        }
        // The length check runs after the suffix is added, so the suffix counts toward the five
        // characters.
        if (RenameUtils.isEmpty(newName)) {
            return null;
        }
        String newPathStr = noRepeatCheck(newName, 1, filePath, filePathSuffix);
        if (realRename) {
            File file = new File(filePath);
            File newF = new File(newPathStr);
            // A rename the disk refuses gives null, as an empty name does.
            if (!file.renameTo(newF)) {
                return null;
            }
        }
        return newPathStr;
    }

    public static String rename(String newName, String filePath) {
        // The disk rename happens only when the source file exists; otherwise only the target path
        // is computed.
        boolean exists = FileUtils.exists(filePath);
        return rename(newName, filePath, exists);
    }


}
