#!/usr/bin/env python3
"""Android part of the Maven build (run in generate-sources): unpacks the AARs that Maven leaves off
the class path, links the app's resources with theirs through Debian's aapt into R classes and
target/resources.ap_, and writes the config that Robolectric reads.

Usage: android_build.py PROJECT_DIR"""
import glob, os, re, shutil, subprocess, sys, zipfile

PACKAGE = "com.obnedor.camera.pastercamera"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"

base = os.path.abspath(sys.argv[1])
target = os.path.join(base, "target")
gen = os.path.join(target, "generated-sources")


def extract_jar(jar, into):
    with zipfile.ZipFile(jar) as z:
        for entry in z.namelist():
            if not entry.startswith("META-INF/") and not entry.endswith("/"):
                z.extract(entry, into)


def fix_res(res):
    """Rewrites the three forms in the libraries' res that aapt 0.2 refuses."""
    for path in glob.glob(os.path.join(res, "values*", "*.xml")):
        text = open(path, encoding="utf-8").read()
        new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        new = re.sub(r"(<declare-styleable\b[^>]*>)(.*?)(</declare-styleable>)", fix_styleable, new, flags=re.S)
        if new != text:
            open(path, "w", encoding="utf-8").write(new)
    for path in glob.glob(os.path.join(res, "layout*", "*.xml")):
        text = open(path, encoding="utf-8").read()
        new = text.replace('"@id/', '"@+id/')
        if new != text:
            open(path, "w", encoding="utf-8").write(new)


def fix_styleable(match):
    seen = set()

    def attr(m):
        name = re.search(r'name="([^"]+)"', m.group(0)).group(1)
        if name in seen:
            return ""
        seen.add(name)
        if name.startswith("android:"):
            return re.sub(r'\s+format="[^"]*"', "", m.group(0))
        return m.group(0)

    body = re.sub(r"<attr\b[^>]*?/>|<attr\b[^>]*?>.*?</attr>", attr, match.group(2), flags=re.S)
    return match.group(1) + body + match.group(3)


def unpack(aar, classes):
    out = os.path.join(target, "aar", os.path.basename(aar)[:-4])
    if not os.path.isdir(out):
        zipfile.ZipFile(aar).extractall(out)
        fix_res(os.path.join(out, "res"))
    for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar")):
        if os.path.exists(jar):
            extract_jar(jar, classes)
    return out


main_aars = sorted(glob.glob(os.path.join(target, "aars", "main", "*.aar")))
test_aars = [a for a in sorted(glob.glob(os.path.join(target, "aars", "all", "*.aar")))
             if os.path.basename(a) not in {os.path.basename(m) for m in main_aars}]
libraries = [unpack(a, os.path.join(target, "classes")) for a in main_aars]
for a in test_aars:
    unpack(a, os.path.join(target, "test-classes"))

assets = os.path.join(target, "assets")
shutil.rmtree(assets, ignore_errors=True)
for folder in [os.path.join(base, "src", "main", "assets")] + [os.path.join(l, "assets") for l in libraries]:
    if os.path.isdir(folder):
        shutil.copytree(folder, assets, dirs_exist_ok=True)
os.makedirs(assets, exist_ok=True)

packages, res_dirs = [], []
for lib in libraries:
    manifest = open(os.path.join(lib, "AndroidManifest.xml"), encoding="utf-8").read()
    packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
    if os.path.isdir(os.path.join(lib, "res")):
        res_dirs += ["-S", os.path.join(lib, "res")]

r_all, r_app, r_libs = (os.path.join(gen, d) for d in ("r", "r-app", "r-libs"))
for d in (r_all, r_app, r_libs):
    shutil.rmtree(d, ignore_errors=True)
    os.makedirs(d)
subprocess.run(["aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", os.path.join(base, "src", "main", "AndroidManifest.xml"), "-I", FRAMEWORK,
                "-S", os.path.join(base, "src", "main", "res")] + res_dirs +
               ["-A", assets, "-J", r_all, "--custom-package", PACKAGE,
                "--extra-packages", ":".join(sorted(set(packages))),
                "-F", os.path.join(target, "resources.ap_")], check=True)

# kotlinc gets only the app's R; javac gets the libraries' large R classes as well.
for r in glob.glob(os.path.join(r_all, "**", "R.java"), recursive=True):
    package = os.path.relpath(os.path.dirname(r), r_all)
    into = os.path.join(r_app if package.replace(os.sep, ".") == PACKAGE else r_libs, package)
    os.makedirs(into, exist_ok=True)
    shutil.move(r, into)

config = os.path.join(target, "test-classes", "com", "android", "tools")
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, "test_config.properties"), "w") as f:
    f.write(f"android_resource_apk={os.path.join(target, 'resources.ap_')}\n"
            f"android_merged_manifest={os.path.join(base, 'src', 'main', 'AndroidManifest.xml')}\n"
            f"android_merged_assets={assets}\n"
            f"android_custom_package={PACKAGE}\n")
