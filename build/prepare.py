#!/usr/bin/env python3
"""Build step run by Maven (app module, generate-sources) before the compilers.

1. sources: copies src/main/java without the files named in left-out.txt into app/target/src, and
   stubs/ (.java/.kt) into app/target/stubs-src (unchanged files keep their time stamps, so incremental compiles stay cheap);
2. resources: runs Debian's aapt over src/main/res and every AAR's res/ (with the four rewrites that
   aapt v1 needs for aapt2-era syntax) into app/target/resources.ap_, writes the app's R classes
   (com.jallelor.cupist and the other R packages the code imports) and one R class per library
   package with the names of that library's R.txt, into app/target/r-src;
3. native: builds stubs/native/native-lib.c into app/target/native/libnative-lib.so;
4. robolectric: writes com/android/tools/test_config.properties (resource APK, manifest) into
   app/target/robolectric, which surefire puts on the test class path.
Usage: prepare.py <repo root> <android-libs aar dir> <app target dir>
"""
import hashlib, os, re, shutil, subprocess, sys

ROOT, AAR_DIR, TARGET = (os.path.abspath(a) for a in sys.argv[1:4])
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.jallelor.cupist"
# R classes the app's code imports besides its own: full copies of the app's R
EXTRA_R_PACKAGES = ["app", "res", "io.selvedex.sdk", "com.facebook"]


def write_if_changed(path, data):
    if isinstance(data, str):
        data = data.encode()
    if os.path.exists(path):
        with open(path, "rb") as f:
            if f.read() == data:
                return False
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "wb") as f:
        f.write(data)
    return True


def left_out():
    paths = set()
    with open(os.path.join(ROOT, "left-out.txt"), encoding="utf-8") as f:
        for line in f:
            line = line.strip()
            if line and not line.startswith("#"):
                paths.add(line.split()[0])
    return paths


def mirror(sources, dest):
    """sources: {relative path in dest: absolute source}. Copies changed files, deletes the rest."""
    for rel, src in sources.items():
        out = os.path.join(dest, rel)
        if os.path.exists(out):
            a, b = os.stat(src), os.stat(out)
            if a.st_size == b.st_size and int(a.st_mtime) == int(b.st_mtime):
                continue
        os.makedirs(os.path.dirname(out), exist_ok=True)
        shutil.copy2(src, out)
    for base, _, files in os.walk(dest):
        for name in files:
            rel = os.path.relpath(os.path.join(base, name), dest)
            if rel not in sources:
                os.remove(os.path.join(base, name))


def sources():
    skip = left_out()
    found = {}
    java = os.path.join(ROOT, "src/main/java")
    for base, _, files in os.walk(java):
        for name in files:
            full = os.path.join(base, name)
            if os.path.relpath(full, ROOT) not in skip and name.endswith((".java", ".kt")):
                found[os.path.relpath(full, java)] = full
    mirror(found, os.path.join(TARGET, "src"))
    stubs, stub_files = os.path.join(ROOT, "stubs"), {}
    for base, _, files in os.walk(stubs):
        for name in files:
            if name.endswith((".java", ".kt")):
                full = os.path.join(base, name)
                stub_files[os.path.relpath(full, stubs)] = full
    # a source root of its own, so that package folders match packages (kotlinc finds Java classes by folder)
    mirror(stub_files, os.path.join(TARGET, "stubs-src"))
    print(f"prepare: {len(found)} source files ({len(skip)} left out), {len(stub_files)} stand-in files")


# aapt v1 does not read these aapt2-era forms in library resources
REWRITES_VALUES = [
    (re.compile(r'<id name="([^"]+)"\s*/>'), r'<item type="id" name="\1"/>'),
    (re.compile(r'<attr format="[^"]*" name="(android:[^"]+)"'), r'<attr name="\1"'),
    (re.compile(r'<font name="([^"]+)">([^<]*)</font>'), r'<item type="font" name="\1">\2</item>'),
]
REWRITES_LAYOUT = [(re.compile(r'"@id/'), '"@+id/')]


def aar_res_dirs():
    dirs = []
    for name in sorted(os.listdir(AAR_DIR)):
        res = os.path.join(AAR_DIR, name, "res")
        if not os.path.isdir(res):
            continue
        out = os.path.join(TARGET, "aar-res", name)
        stamp = out + ".done"
        if not os.path.exists(stamp):
            shutil.rmtree(out, ignore_errors=True)
            os.makedirs(out)
            for base, _, files in os.walk(res):
                for f in files:
                    src = os.path.join(base, f)
                    dst = os.path.join(out, os.path.relpath(src, res))
                    os.makedirs(os.path.dirname(dst), exist_ok=True)
                    folder = os.path.basename(base)
                    rules = (REWRITES_VALUES if folder.startswith("values") else
                             REWRITES_LAYOUT if folder.startswith("layout") else None)
                    if rules and f.endswith(".xml"):
                        text = open(src, encoding="utf-8").read()
                        for pat, rep in rules:
                            text = pat.sub(rep, text)
                        open(dst, "w", encoding="utf-8").write(text)
                    else:
                        shutil.copyfile(src, dst)
            open(stamp, "w").close()
        dirs.append(out)
    return dirs


def aar_package(name):
    manifest = os.path.join(AAR_DIR, name, "AndroidManifest.xml")
    if not os.path.exists(manifest):
        return None
    m = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read())
    return m.group(1) if m else None


def parse_symbols(path):
    """R.txt -> {(type, name): (javatype, value)}"""
    table = {}
    with open(path, encoding="utf-8") as f:
        for line in f:
            parts = line.strip().split(" ", 3)
            if len(parts) == 4:
                table[(parts[1], parts[2])] = (parts[0], parts[3])
    return table


def r_class(package, symbols, wanted=None):
    by_type = {}
    for (rtype, name), (jtype, value) in symbols.items():
        if wanted is not None and (rtype, name) not in wanted:
            continue
        by_type.setdefault(rtype, []).append((name, jtype, value))
    out = [f"/* Generated by build/prepare.py from aapt's symbols. */\npackage {package};\n\n"
           "public final class R {\n"]
    for rtype in sorted(by_type):
        out.append(f"  public static final class {rtype} {{\n")
        for name, jtype, value in sorted(by_type[rtype]):
            if jtype == "int[]":
                value = "{ " + value.strip("{} ") + " }"
            out.append(f"    public static final {jtype} {name} = {value};\n")
        out.append("  }\n")
    out.append("}\n")
    return "".join(out)


def resources():
    manifest = os.path.join(ROOT, "src/main/AndroidManifest.xml")
    app_res = os.path.join(ROOT, "src/main/res")
    assets = os.path.join(ROOT, "src/main/assets")
    lib_dirs = aar_res_dirs()
    inputs = hashlib.sha256()
    for d in [app_res, assets, os.path.dirname(manifest)]:
        for base, _, files in sorted(os.walk(d)):
            for f in sorted(files):
                p = os.path.join(base, f)
                if d == os.path.dirname(manifest) and p != manifest:
                    continue
                inputs.update(p.encode())
                inputs.update(open(p, "rb").read())
    inputs.update(" ".join(lib_dirs).encode())
    digest = inputs.hexdigest()
    gen = os.path.join(TARGET, "aapt")
    stamp = os.path.join(gen, "inputs.sha256")
    apk = os.path.join(TARGET, "resources.ap_")
    if not (os.path.exists(stamp) and open(stamp).read() == digest and os.path.exists(apk)):
        shutil.rmtree(gen, ignore_errors=True)
        os.makedirs(gen)
        cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
               "-M", manifest, "-S", app_res, "-A", assets]
        for d in lib_dirs:
            cmd += ["-S", d]
        cmd += ["-I", FRAMEWORK, "-J", gen, "--output-text-symbols", gen, "-F", apk]
        run = subprocess.run(cmd, capture_output=True, text=True)
        noise = re.compile(r"nothing matches overlay file|for flavor watch-v20")
        for line in (run.stdout + run.stderr).splitlines():
            if line.strip() and not noise.search(line):
                print("aapt: " + line)
        if run.returncode != 0:
            sys.exit("prepare: aapt failed")
        open(stamp, "w").write(digest)
    symbols = parse_symbols(os.path.join(gen, "R.txt"))
    written = {}
    for package in [APP_PACKAGE] + EXTRA_R_PACKAGES:
        written[package] = r_class(package, symbols)
    for name in sorted(os.listdir(AAR_DIR)):
        package, rtxt = aar_package(name), os.path.join(AAR_DIR, name, "R.txt")
        if not package or package in written or not os.path.exists(rtxt):
            continue
        wanted = set(parse_symbols(rtxt))
        if wanted:
            written[package] = r_class(package, symbols, wanted)
    r_src = os.path.join(TARGET, "r-src")
    paths = {}
    for package, text in written.items():
        rel = os.path.join(*package.split("."), "R.java")
        paths[rel] = True
        write_if_changed(os.path.join(r_src, rel), text)
    for base, _, files in os.walk(r_src):
        for f in files:
            if os.path.relpath(os.path.join(base, f), r_src) not in paths:
                os.remove(os.path.join(base, f))
    print(f"prepare: resources.ap_ and {len(written)} R classes")
    props = (f"android_merged_manifest={manifest}\n"
             f"android_merged_assets={os.path.join(ROOT, 'src/main/assets')}\n"
             f"android_resource_apk={apk}\n"
             f"android_custom_package={APP_PACKAGE}\n")
    write_if_changed(os.path.join(TARGET, "robolectric/com/android/tools/test_config.properties"), props)


def native():
    src = os.path.join(ROOT, "stubs/native/native-lib.c")
    out = os.path.join(TARGET, "native/libnative-lib.so")
    if os.path.exists(out) and os.path.getmtime(out) >= os.path.getmtime(src):
        return
    os.makedirs(os.path.dirname(out), exist_ok=True)
    subprocess.run(["gcc", "-shared", "-fPIC", "-o", out, src], check=True)


if __name__ == "__main__":
    sources()
    native()
    resources()
