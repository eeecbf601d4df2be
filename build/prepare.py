#!/usr/bin/env python3
"""Build step run by Maven in generate-sources.

1. Unzips the AARs that maven-dependency-plugin copied to target/aars: classes.jar into
   target/classes (so kotlinc, javac and surefire see them), res/ kept for aapt.
2. Copies src/main/java and stubs/ into target/app-src, less the files that
   excluded-sources.txt lists (a path, folder or glob a line, relative to src/main/java, reason after '#').
3. Runs Debian's aapt: R.java for the app and every library package, and the resource apk
   that Robolectric reads through com/android/tools/test_config.properties.
"""
import fnmatch
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.galnovel.android"


def unpack_aars():
    aars, res_dirs, packages = os.path.join(TARGET, "aars"), [], []
    classes = os.path.join(TARGET, "classes")
    os.makedirs(classes, exist_ok=True)
    for name in sorted(os.listdir(aars)) if os.path.isdir(aars) else []:
        if not name.endswith(".aar"):
            continue
        out = os.path.join(TARGET, "aar", name[:-4])
        if not os.path.isdir(out):
            with zipfile.ZipFile(os.path.join(aars, name)) as z:
                z.extractall(out)
            jar = os.path.join(out, "classes.jar")
            if os.path.isfile(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(classes)
            for dirpath, _, files in os.walk(os.path.join(out, "res")):
                for f in files:
                    if f.endswith(".xml") and os.path.basename(dirpath).startswith("layout"):
                        # this aapt wants an id declared before a layout refers to it
                        p = os.path.join(dirpath, f)
                        text = open(p, encoding="utf-8").read()
                        open(p, "w", encoding="utf-8").write(text.replace('"@id/', '"@+id/'))
                    if f.endswith(".xml") and "values" in os.path.basename(dirpath):
                        p = os.path.join(dirpath, f)
                        text = open(p, encoding="utf-8").read()
                        fixed = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                        # this aapt refuses a format on a framework attribute that a styleable reuses
                        fixed = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', fixed)
                        # nor knows android:lStar (API 31), which core 1.12, that Compose needs, names in a styleable
                        fixed = fixed.replace('<attr name="android:lStar"/>', '')
                        if fixed != text:
                            open(p, "w", encoding="utf-8").write(fixed)
        manifest = open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8").read()
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        if os.path.isdir(os.path.join(out, "res")):
            res_dirs.append(os.path.join(out, "res"))
            packages.append(package)
    return res_dirs, packages


def excluded_patterns():
    patterns = []
    for line in open(os.path.join(ROOT, "excluded-sources.txt"), encoding="utf-8"):
        line = line.split("#", 1)[0].strip()
        if line:
            patterns.append(line)
    return patterns


def copy_sources():
    out = os.path.join(TARGET, "app-src")
    shutil.rmtree(out, ignore_errors=True)
    patterns = excluded_patterns()
    src = os.path.join(ROOT, "src", "main", "java")
    for base in (src, os.path.join(ROOT, "stubs")):
        for dirpath, _, files in os.walk(base):
            for f in files:
                full = os.path.join(dirpath, f)
                rel = os.path.relpath(full, base)
                if base == src and any(fnmatch.fnmatchcase(rel, p) or rel.startswith(p.rstrip("/") + "/")
                                       for p in patterns):
                    continue
                if not f.endswith((".java", ".kt")):
                    continue
                dest = os.path.join(out, rel)
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                shutil.copyfile(full, dest)


def run_aapt(res_dirs, packages):
    gen = os.path.join(TARGET, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    apk = os.path.join(TARGET, "resources.ap_")
    extra = sorted(set(packages) | set(app_r_packages()))
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(ROOT, "src", "main", "AndroidManifest.xml"),
           "-S", os.path.join(ROOT, "src", "main", "res")]
    for d in res_dirs:
        cmd += ["-S", d]
    assets = os.path.join(ROOT, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-I", FRAMEWORK, "-J", gen, "--extra-packages", ":".join(p for p in extra if p != APP_PACKAGE), "-F", apk]
    subprocess.run(cmd, check=True)
    config = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % os.path.join(ROOT, "src", "main", "AndroidManifest.xml"))
        f.write("android_resource_apk=%s\n" % apk)
        f.write("android_custom_package=%s\n" % APP_PACKAGE)


def app_r_packages():
    """Every package that the built sources take an R class from."""
    found = set()
    for dirpath, _, files in os.walk(os.path.join(TARGET, "app-src")):
        for f in files:
            text = open(os.path.join(dirpath, f), encoding="utf-8").read()
            imported = re.findall(r'^import\s+([\w.]+)\.R(?:\s+as\s+\w+)?\s*;?\s*$', text, re.M)
            found.update(imported)
            # an R named with its package in the code
            found.update(m.rstrip(".") for m in re.findall(r'(?<![\w.])((?:[a-z]\w*\.)+)R\.[a-z]+\.\w', text) if m != "android.")
            # an R used without an import is the file's own package's
            package = re.search(r'^\s*package\s+([\w.]+)', text, re.M)
            if not imported and package and re.search(r'(?<![\w.])R\.\w+\.\w', text):
                found.add(package.group(1))
    return found


def main():
    res_dirs, packages = unpack_aars()
    copy_sources()
    run_aapt(res_dirs, packages)


if __name__ == "__main__":
    sys.exit(main())
