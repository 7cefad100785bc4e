#!/usr/bin/env python3
"""Show javac's errors for the Java files of GlamApp's closure (tools/closure.py), as if they were in the build.

usage: jprobe.py WORKTREE   (run a normal `mvn -B -o -q compile -pl app` first: app/target/classes must be built)
javac (-proc:none) compiles the closure's .java files together with the .java files of app/target/src, against
app/target/classes + the app's dependency class path (cached in app/target/jprobe.cp) + the generated R classes.
The closure's Kotlin files are not compiled, so errors whose missing symbol is a class or file facade (XxxKt)
of a closure .kt file are dropped; the rest is printed grouped by file (full log: app/target/jprobe.log).
"""
import os, re, subprocess, sys, tempfile
wt = os.path.abspath(sys.argv[1]); tools = os.path.dirname(os.path.abspath(__file__))
if not os.path.exists(os.path.join(tools, "closure.py")): tools = "/work/notes/tools"
t = os.path.join(wt, "app/target")
cl = subprocess.run([sys.executable, os.path.join(tools, "closure.py"), wt, "src/main/java/com/jallelor/cupist/GlamApp.java",
                     "src/main/java/com/jallelor/cupist/splash/SplashActivity.kt"], capture_output=True, text=True).stdout.split()
cp = os.path.join(t, "jprobe.cp")
if not os.path.exists(cp):
    subprocess.run("mvn -B -o -q dependency:build-classpath -pl app -Dmdep.outputFile=" + cp, shell=True, cwd=wt, check=True, stdout=subprocess.DEVNULL)
kt = set()  # names a closure .kt file defines: its classes/objects and its file facade
for p in cl:
    if p.endswith(".kt"):
        s = open(os.path.join(wt, p), errors="ignore").read()
        kt |= set(re.findall(r"\b(?:class|interface|object|typealias)\s+(\w+)", s))
        kt.add(os.path.basename(p)[:-3].replace(".", "_") + "Kt")
        kt |= set(re.findall(r'@file:JvmName\("(\w+)"\)', s))
# a closure .java file whose class is already built (from another copy or a stand-in in stubs/) stays out: skip it
dup = [p for p in cl if p.endswith(".java") and os.path.exists(os.path.join(t, "classes", p[len("src/main/java/"):-5] + ".class"))]
srcs = [os.path.join(wt, p) for p in cl if p.endswith(".java") and p not in dup]
for d in ("src", "r-src"):
    for b, _, fs in os.walk(os.path.join(t, d)):
        srcs += [os.path.join(b, f) for f in fs if f.endswith(".java")]
with tempfile.TemporaryDirectory() as out:
    open(os.path.join(out, "@srcs"), "w").write("\n".join(srcs))
    r = subprocess.run(["javac", "-J-Xmx3g", "-XDshould-stop.ifError=FLOW", "-proc:none", "-nowarn", "-Xmaxerrs", "100000", "-encoding", "UTF-8", "-d", out,
                        "-cp", os.path.join(t, "classes") + ":" + open(cp).read().strip(), "@" + os.path.join(out, "@srcs")],
                       capture_output=True, text=True)
log = r.stderr + r.stdout
open(os.path.join(t, "jprobe.log"), "w").write(log)
errs = {}
for m in re.finditer(r"^(/\S+?\.java):(\d+): error: (.*)\n((?:(?!/\S+?\.java:\d+: ).*\n)*)", log, re.M):
    f, n, msg, rest = m.groups()
    sym = re.search(r"symbol:\s+(?:class|variable|static|method)\s+(\w+)", rest)
    code = rest.split("\n")[0]
    if msg.startswith("cannot find symbol") and sym and sym.group(1) in kt:
        continue
    if msg.startswith("package ") and msg.endswith("does not exist") and any(re.search(r"\b%s\b" % k, code) for k in kt):
        continue
    f = re.sub(r"^.*?/app/target/src/", "src/main/java/", f).replace(wt + "/", "")
    det = "; ".join(x.strip() for x in rest.split("\n")[2:] if x.strip().startswith(("symbol", "location")))
    errs.setdefault(f, []).append(f"{n}: {msg}" + (f"  [{det}]" if det else ""))
for f in sorted(errs):
    print(f"{f} ({len(errs[f])})")
    for e in errs[f]:
        print("   ", e)
print("skipped (class already built from another copy):", " ".join(dup) or "none")
print(f"jprobe: {sum(map(len, errs.values()))} errors in {len(errs)} files ({len(srcs)} Java files compiled)")
