#!/usr/bin/env python3
"""Build step run by Maven before compiling (see pom.xml).

1. Lays out the sources to compile in target/app-src: src/main/java less the paths listed in
   build/excluded-sources.txt (a line names a file or a folder; '#' starts a comment).
2. Puts every AAR's classes.jar (copied by maven-dependency-plugin into target/aar-files) into
   target/classes, so that it is on the compile and test class paths; test-only AARs go into
   target/test-classes.
3. Links src/main/res with the AARs' res using Debian's aapt (v1), after mending what aapt v1 can't
   read, and writes dk.telnerex.R and every library package's R into target/app-src, the linked
   resources into target/resources.ap_ and Robolectric's test_config.properties.
"""
import os, re, shutil, subprocess, sys, zipfile

root, target, excluded_list = sys.argv[1], sys.argv[2], sys.argv[3]
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
LSTAR = 0x0101064D  # android:lStar, absent from Debian's framework-res


def read_excluded():
    out = []
    if os.path.exists(excluded_list):
        for line in open(excluded_list, encoding="utf-8"):
            line = line.split("#", 1)[0].strip()
            if line:
                out.append(line.rstrip("/"))
    return out


def lay_out_sources():
    src = os.path.join(root, "src/main/java")
    dst = os.path.join(target, "app-src")
    shutil.rmtree(dst, ignore_errors=True)
    excluded = read_excluded()
    for d, _, files in os.walk(src):
        for f in files:
            path = os.path.join(d, f)
            rel = os.path.relpath(path, root)
            if any(rel == e or rel.startswith(e + "/") for e in excluded):
                continue
            out = os.path.join(dst, os.path.relpath(path, src))
            os.makedirs(os.path.dirname(out), exist_ok=True)
            shutil.copy2(path, out)


def unpack_classes(aars, classes, stamp):
    names = "\n".join(aars)
    if os.path.exists(stamp) and open(stamp).read() == names:
        return
    for a in aars:
        jars = [os.path.join(a, "classes.jar")]
        libs = os.path.join(a, "libs")
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
        for j in jars:
            if os.path.exists(j):
                with zipfile.ZipFile(j) as z:
                    for n in z.namelist():
                        # Kotlin finds top-level functions through META-INF/*.kotlin_module.
                        if (n.endswith(".class") and not n.startswith("META-INF/")) or n.endswith(".kotlin_module"):
                            z.extract(n, classes)
    with open(stamp, "w") as f:
        f.write(names)


def aar_package(a):
    m = os.path.join(a, "AndroidManifest.xml")
    if not os.path.exists(m):
        return None
    found = re.search(r'package="([^"]+)"', open(m, encoding="utf-8").read())
    return found.group(1) if found else None


def mend_res(src, dst):
    """Copies an AAR's res folder, mended for aapt v1."""
    os.makedirs(dst, exist_ok=True)
    for d, _, files in os.walk(src):
        for f in files:
            path = os.path.join(d, f)
            out = os.path.join(dst, os.path.relpath(path, src))
            os.makedirs(os.path.dirname(out), exist_ok=True)
            if not f.endswith(".xml"):
                shutil.copy2(path, out)
                continue
            text = open(path, encoding="utf-8").read()
            if "/values" in d:
                text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
                text = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', text)
                text = re.sub(r'\s*<attr name="android:lStar"\s*/>', "", text)
                text = re.sub(r'\s*<item name="android:lStar">[^<]*</item>', "", text)
            else:
                text = text.replace('"@id/', '"@+id/')
                text = re.sub(r'\s+android:lStar="[^"]*"', "", text)
            open(out, "w", encoding="utf-8").write(text)


def patch_lstar(r_java):
    """Puts android:lStar back into ColorStateListItem, as core's ColorStateListInflaterCompat reads it."""
    text = open(r_java, encoding="utf-8").read()
    m = re.search(r"public static final int\[\] ColorStateListItem\s*=\s*\{([^}]*)\};", text)
    if not m or "ColorStateListItem_android_lStar" in text:
        return
    ids = [int(x.strip(), 16) for x in m.group(1).split(",") if x.strip()]
    ids.append(LSTAR)
    ids.sort()
    at = ids.index(LSTAR)
    arr = "public static final int[] ColorStateListItem={\n" + ", ".join("0x%08x" % i for i in ids) + "\n    };"
    text = text[:m.start()] + arr + text[m.end():]

    def shift(mm):
        i = int(mm.group(2))
        return mm.group(1) + str(i + 1 if i >= at else i) + ";"
    text = re.sub(r"(public static final int ColorStateListItem_\w+\s*=\s*)(\d+);", shift, text)
    text = text.replace(
        "public static final int[] ColorStateListItem={",
        "public static final int ColorStateListItem_android_lStar=%d;\n    public static final int[] ColorStateListItem={" % at, 1)
    open(r_java, "w", encoding="utf-8").write(text)


def link_resources(aars):
    res_root = os.path.join(target, "aar-res")
    assets = os.path.join(target, "assets")
    stamp = os.path.join(res_root, ".mended")
    mended = open(stamp).read() if os.path.exists(stamp) else ""
    packages, res_dirs = [], []
    for a in aars:
        pkg = aar_package(a)
        if pkg and pkg not in packages:
            packages.append(pkg)
        res = os.path.join(a, "res")
        if os.path.isdir(res):
            out = os.path.join(res_root, os.path.basename(a))
            if mended != "\n".join(aars):
                shutil.rmtree(out, ignore_errors=True)
                mend_res(res, out)
            res_dirs.append(out)
        a_assets = os.path.join(a, "assets")
        if os.path.isdir(a_assets):
            shutil.copytree(a_assets, assets, dirs_exist_ok=True)
    os.makedirs(res_root, exist_ok=True)
    with open(stamp, "w") as f:
        f.write("\n".join(aars))
    own_assets = os.path.join(root, "src/main/assets")
    if os.path.isdir(own_assets):
        shutil.copytree(own_assets, assets, dirs_exist_ok=True)
    os.makedirs(assets, exist_ok=True)

    gen = os.path.join(target, "r-gen")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    manifest = os.path.join(root, "src/main/AndroidManifest.xml")
    apk = os.path.join(target, "resources.ap_")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-I", FRAMEWORK, "-M", manifest, "-S", os.path.join(root, "src/main/res")]
    for r in res_dirs:
        cmd += ["-S", r]
    cmd += ["-A", assets, "--extra-packages", ":".join(packages), "-J", gen, "-F", apk]
    done = subprocess.run(cmd, capture_output=True, text=True)
    if done.returncode != 0:
        sys.stderr.write(done.stdout + done.stderr)
        sys.exit("aapt failed")
    for d, _, files in os.walk(gen):
        for f in files:
            path = os.path.join(d, f)
            patch_lstar(path)
            out = os.path.join(target, "app-src", os.path.relpath(path, gen))
            os.makedirs(os.path.dirname(out), exist_ok=True)
            shutil.copy2(path, out)

    config = os.path.join(target, "test-classes/com/android/tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\n" % apk)
        f.write("android_merged_manifest=%s\n" % manifest)
        f.write("android_merged_assets=%s\n" % assets)
        f.write("android_custom_package=dk.telnerex\n")


def unzip_aars(folder):
    """Unzips the AARs that maven-dependency-plugin copied into target/<folder>."""
    files = os.path.join(target, folder)
    out = os.path.join(target, "aars")
    names = sorted(f[:-4] for f in os.listdir(files) if f.endswith(".aar")) if os.path.isdir(files) else []
    for n in names:
        d = os.path.join(out, n)
        if not os.path.isdir(d):
            with zipfile.ZipFile(os.path.join(files, n + ".aar")) as z:
                z.extractall(d)
    return [os.path.join(out, n) for n in names]


aars = unzip_aars("aar-files")
# Test-only AARs (androidx.test) go on the test class path alone.
test_aars = [a for a in unzip_aars("aar-test-files") if a not in aars]
lay_out_sources()
unpack_classes(aars, os.path.join(target, "classes"), os.path.join(target, "aars.unpacked"))
unpack_classes(test_aars, os.path.join(target, "test-classes"), os.path.join(target, "test-aars.unpacked"))
link_resources(aars)
