#!/usr/bin/env python3
"""Unpacks the AARs that Maven copied to target/aar-files and links all resources with aapt.

Each AAR's classes.jar (and libs/*.jar) goes into target/classes, so that they are on the
compile and test class paths; its res/ and manifest go to target/aars/NAME/. aapt (Android 10's,
from Debian) then writes the R classes of the app, of its other R packages and of every library
into target/generated-sources/r, and the resource APK that Robolectric reads into
target/resources.ap_.

usage: aar.py FRAMEWORK_RES_APK APP_R_PACKAGES (':'-joined)
"""
import glob, os, re, shutil, subprocess, sys, zipfile

framework, app_packages = sys.argv[1], sys.argv[2]
target = "target"
classes = os.path.join(target, "classes")
aars = os.path.join(target, "aars")
stamp = os.path.join(aars, ".unpacked")


def rewrite_for_aapt(res_dir):
    """aapt reads aapt2's resources only after three rewrites."""
    for path in glob.glob(os.path.join(res_dir, "*", "*.xml")):
        with open(path, encoding="utf-8") as f:
            text = f.read()
        new = text
        folder = os.path.basename(os.path.dirname(path))
        if folder.startswith("values"):
            new = re.sub(r'<id name="([^"]+)"\s*(/>|>\s*</id>)', r'<item type="id" name="\1"/>', new)
            new = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r'<attr \1', new)
            new = re.sub(r'(<attr name="android:[^"]+") format="[^"]*"', r'\1', new)
        else:
            new = new.replace('"@id/', '"@+id/')
        if new != text:
            with open(path, "w", encoding="utf-8") as f:
                f.write(new)


packages = []
if not os.path.exists(stamp):
    shutil.rmtree(aars, ignore_errors=True)
    os.makedirs(classes, exist_ok=True)
    for aar in sorted(glob.glob(os.path.join(target, "aar-files", "*.aar"))):
        name = os.path.basename(aar)[:-4]
        out = os.path.join(aars, name)
        os.makedirs(out)
        with zipfile.ZipFile(aar) as z:
            for entry in z.namelist():
                if entry == "AndroidManifest.xml" or (entry.startswith("res/") and not entry.endswith("/")):
                    z.extract(entry, out)
                elif entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                    jar = z.extract(entry, out)
                    with zipfile.ZipFile(jar) as j:
                        for member in j.namelist():
                            if member.endswith(".class") or member.endswith(".kotlin_module") or member.startswith("META-INF/services/"):
                                j.extract(member, classes)
        if os.path.isdir(os.path.join(out, "res")):
            rewrite_for_aapt(os.path.join(out, "res"))
    open(stamp, "w").close()

res_dirs = []
for out in sorted(glob.glob(os.path.join(aars, "*"))):
    manifest = os.path.join(out, "AndroidManifest.xml")
    if os.path.exists(manifest):
        with open(manifest, encoding="utf-8") as f:
            m = re.search(r'package="([^"]+)"', f.read())
        if m and m.group(1) not in packages:
            packages.append(m.group(1))
    if os.path.isdir(os.path.join(out, "res")):
        res_dirs += ["-S", os.path.join(out, "res")]

# aapt knows no navigation resources: the graphs are linked as xml resources from a copy of
# src/main/res, and every R class then gets a navigation class holding the same ids.
app_res, graphs = "src/main/res", []
if os.path.isdir(os.path.join(app_res, "navigation")):
    app_res = os.path.join(target, "app-res")
    shutil.rmtree(app_res, ignore_errors=True)
    shutil.copytree("src/main/res", app_res)
    os.makedirs(os.path.join(app_res, "xml"), exist_ok=True)
    for graph in sorted(os.listdir(os.path.join(app_res, "navigation"))):
        shutil.move(os.path.join(app_res, "navigation", graph), os.path.join(app_res, "xml", graph))
        graphs.append(os.path.splitext(graph)[0])
    os.rmdir(os.path.join(app_res, "navigation"))
    for path in glob.glob(os.path.join(app_res, "*", "*.xml")):
        with open(path, encoding="utf-8") as f:
            text = f.read()
        if "@navigation/" in text:
            with open(path, "w", encoding="utf-8") as f:
                f.write(text.replace("@navigation/", "@xml/"))

r_dir = os.path.join(target, "generated-sources", "r")
shutil.rmtree(r_dir, ignore_errors=True)
os.makedirs(r_dir)
extra = [p for p in app_packages.split(":") if p] + packages
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
       "-M", "src/main/AndroidManifest.xml", "-S", app_res] + res_dirs + \
      ["-I", framework, "-J", r_dir, "--extra-packages", ":".join(extra),
       "-F", os.path.join(target, "resources.ap_")]
if os.path.isdir("src/main/assets"):
    cmd += ["-A", "src/main/assets"]
status = subprocess.call(cmd)
for path in glob.glob(os.path.join(r_dir, "**", "R.java"), recursive=True) if graphs and status == 0 else []:
    with open(path, encoding="utf-8") as f:
        text = f.read()
    xml = re.search(r"public static final class xml \{(.*?)\n    \}", text, re.S)
    ids = [line for line in xml.group(1).splitlines() if re.search(r"int (%s)=" % "|".join(graphs), line)] if xml else []
    if ids:
        navigation = "    public static final class navigation {\n" + "\n".join(ids) + "\n    }\n"
        with open(path, "w", encoding="utf-8") as f:
            f.write(text[:xml.start()] + navigation + text[xml.start():])
sys.exit(status)
